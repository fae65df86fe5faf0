/*
 * A song that Gson fills from the server's JSON under each SerializedName key and that Sugar
 * stores as a row. Every field starts non-null, so a key absent from the JSON leaves an empty
 * value; link has no setter and is set by Gson.
 */
package com.garvafen.soz.Model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class LyricORM extends SugarRecord {

    @SerializedName("name")
    private String name = "";

    @SerializedName("act_artist")
    private String artist = "";

    @SerializedName("lyrics")
    private String lyrics = "";

    @SerializedName("link")
    private String link = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getLink() {
        return link;
    }
}
