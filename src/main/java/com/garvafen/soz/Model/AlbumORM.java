package com.garvafen.soz.Model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.ArrayList;

public class AlbumORM extends SugarRecord {

    @SerializedName("act_artist")
    private String artist= "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("songs")
    private ArrayList<LyricORM> songs = new ArrayList<>();

    public AlbumORM() {
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<LyricORM> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<LyricORM> songs) {
        this.songs = songs;
    }

    /**
     * Songs are saved before the album row. An empty list stores only the album. A null list
     * passed to setSongs makes save throw.
     */
    @Override
    public void save() {
        for (int counter = 0; counter < songs.size(); counter++) {
            songs.get(counter).save();
        }
        super.save();
    }
}
