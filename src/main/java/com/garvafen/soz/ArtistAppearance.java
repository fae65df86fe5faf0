/*
 * Shows one artist's page. It reads the "link" extra from the starting intent and logs it. It then
 * hands the link to a GetArtist task, together with the artist text view and album list, and
 * starts the task at once so that it can fill both views.
 */
package com.garvafen.soz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.garvafen.soz.Webserver.GetArtist;

public class ArtistAppearance extends AppCompatActivity {

    TextView artist_tv;
    ListView album_lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_artist);
        artist_tv = findViewById(R.id.artist_tv);
        album_lv = findViewById(R.id.album_lv);

        Intent intent = getIntent();
        // SearchFrag puts this extra when an artist result is tapped.
        String link= intent.getStringExtra("link");

        Log.d("DENEMEEE",link);

        GetArtist getArtist = new GetArtist(album_lv,getLayoutInflater(),artist_tv,link,this,getBaseContext());
        getArtist.execute();

    }
}
