/*
 * Loads one artist without blocking the UI: onPreExecute shows a progress dialog, doInBackground
 * runs the blocking GetLyrics.fetch into the artistORM field, and onPostExecute, on the UI thread,
 * sets the name and an AlbumAdapter over the albums before closing the dialog. The String result
 * is always null; the data travels through the field.
 */
package com.garvafen.soz.Webserver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.garvafen.soz.Adapter.AlbumAdapter;
import com.garvafen.soz.Model.ArtistORM;

/**
 * Fetches the artist at its link, then shows its name in artist_tv and its albums in album_lv.
 */
public class GetArtist extends AsyncTask<Void, Void, String> {

    private ListView album_lv;
    private LayoutInflater layoutInflater;
    private TextView artist_tv;
    private String link;
    private ProgressDialog dialog;
    private ArtistORM artistORM;

    public GetArtist(ListView album_lv, LayoutInflater layoutInflater, TextView artist_tv, String link, Activity activity, Context context) {
        this.album_lv = album_lv;
        this.layoutInflater = layoutInflater;
        this.artist_tv = artist_tv;
        this.link = link;
        dialog = new ProgressDialog(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Searching for artist.");
        dialog.show();
    }

    @Override
    protected String doInBackground(Void... nothing) {
        artistORM = GetLyrics.fetch(link, ArtistORM.class);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // A failed fetch leaves artistORM null, so the views keep what they showed, yet the dialog
        // below is still dismissed.
        if (artistORM != null) {
            artist_tv.setText(artistORM.getName());
            album_lv.setAdapter(new AlbumAdapter(artistORM.getAlbums(), layoutInflater));
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(s);
    }
}
