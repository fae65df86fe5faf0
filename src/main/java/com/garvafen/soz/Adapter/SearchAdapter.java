/*
 * Backs the online search and saved-song lists with LyricORM entries, one list_row per song with
 * its name as title and its artist as detail; the id is the position.
 */
package com.garvafen.soz.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvafen.soz.Model.LyricORM;
import com.garvafen.soz.R;

import java.util.List;

/**
 * One row a song: its name over its artist. getItem returns the LyricORM itself.
 */
public class SearchAdapter extends BaseAdapter {

    private List<LyricORM> lyricORMs;
    private LayoutInflater layoutInflater;

    public SearchAdapter(List<LyricORM> lyricORMs, LayoutInflater layoutInflater) {
        this.lyricORMs = lyricORMs;
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return lyricORMs.size();
    }

    @Override
    public Object getItem(int position) {
        return lyricORMs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; passing parent with attachToRoot false gives it the
        // ListView's layout params while leaving the adding to the ListView.
        View v = layoutInflater.inflate(R.layout.list_row, parent, false);
        ((TextView)v.findViewById(R.id.row_title)).setText(lyricORMs.get(position).getName());
        ((TextView)v.findViewById(R.id.row_detail)).setText(lyricORMs.get(position).getArtist());
        return v;
    }
}
