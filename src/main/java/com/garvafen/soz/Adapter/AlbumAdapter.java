/*
 * Backs a ListView with albums, one list_row per album: the album name as title and its songs'
 * names, one per line, as detail. GetArtist builds it over the fetched artist's albums and sets it
 * on album_lv.
 */
package com.garvafen.soz.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvafen.soz.Model.AlbumORM;
import com.garvafen.soz.Model.LyricORM;
import com.garvafen.soz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row an album: its name over its songs' names.
 */
public class AlbumAdapter extends BaseAdapter {

    private List<AlbumORM> albumORMs;
    private LayoutInflater layoutInflater;

    public AlbumAdapter(List<AlbumORM> albumORMs, LayoutInflater layoutInflater) {
        this.albumORMs = albumORMs;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return albumORMs.size();
    }

    @Override
    public Object getItem(int position) {
        return albumORMs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it identifies a row only while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.list_row, parent, false);
        // Names follow getSongs order, so songs Seven Lemon Trees then Neon Orchard give the
        // detail "Seven Lemon Trees\nNeon Orchard"; an album without songs gets an empty detail.
        List<String> songs = new ArrayList<>();
        for (LyricORM lyricORM : albumORMs.get(position).getSongs()) {
            songs.add(lyricORM.getName());
        }
        ((TextView)v.findViewById(R.id.row_title)).setText(albumORMs.get(position).getName());
        ((TextView)v.findViewById(R.id.row_detail)).setText(TextUtils.join("\n", songs));
        return v;
    }
}
