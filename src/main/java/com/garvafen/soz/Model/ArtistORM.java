/*
 * Holds an artist and its albums for Sugar ORM storage, with Gson filling the name and albums from
 * the JSON keys of the same names.
 */
package com.garvafen.soz.Model;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class ArtistORM extends SugarRecord {
    @SerializedName("name")
    String name = "";

    @SerializedName("albums")
    List<AlbumORM> albums = new ArrayList<>();

    public ArtistORM () {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumORM> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumORM> albums) {
        this.albums = albums;
    }

    @Override
    public void save() {
        // Albums, each of which saves its songs first, are written before the artist row; a null
        // list set through setAlbums makes this loop throw.
        for (int counter = 0; counter < albums.size(); counter++) {
            albums.get(counter).save();
        }
        super.save();
    }
}
