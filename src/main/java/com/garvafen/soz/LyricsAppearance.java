/*
 * Shows one song's artist, title and lyrics taken from intent extras. One button either saves or
 * deletes, depending on the "mode" extra. The shown values are copied into an unsaved LyricORM,
 * which serves as the match key for both actions. Saving stores it unless a stored row already has
 * the same name and artist. Deleting removes every stored row with that name and artist.
 */
package com.garvafen.soz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvafen.soz.Model.LyricORM;

import java.util.List;

public class LyricsAppearance extends AppCompatActivity {

    TextView artist_tv;
    TextView song_tv;
    TextView lyrics_tv;
    Button save_btn;
    LyricORM lyricORM;
    /**
     * true means the lyric is not yet stored and the button saves. false, the default and what
     * SavedFrag passes, turns the button into delete.
     */
    boolean online=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lyric);
        Intent intent = getIntent();
        // The keys "artist", "song", "lyrics" and "mode" match what SavedFrag puts.
        String artist = intent.getStringExtra("artist");
        String song = intent.getStringExtra("song");
        String lyrics = intent.getStringExtra("lyrics");
        // A missing extra yields false, which puts the screen in delete mode.
        boolean mode = intent.getBooleanExtra("mode",false);
        lyricORM = new LyricORM();
        lyricORM.setName(song);
        lyricORM.setLyrics(lyrics);
        lyricORM.setArtist(artist);
        online=mode;

        artist_tv = findViewById(R.id.artist_tv);
        song_tv = findViewById(R.id.song_tv);
        lyrics_tv = findViewById(R.id.lyrics_tv);

        // This lets long lyrics scroll inside the text view.
        lyrics_tv.setMovementMethod(new ScrollingMovementMethod());
        save_btn = findViewById(R.id.save_btn);

        artist_tv.setText(artist);
        song_tv.setText(song);
        lyrics_tv.setText(lyrics);

        if(online){
            save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Duplicates are judged by song name and artist only, so the same song with
                    // different lyric text still counts as already saved.
                    if (!isThereSame()) {
                        Log.d("TAG","SAVED");
                        lyricORM.save();
                        Toast.makeText(getBaseContext(), "Song's lyrics succesfully saved.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getBaseContext(), "You already saved that lyrics.", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
        else {
            // In delete mode the same button is relabelled and rewired.
            save_btn.setText("DELETE");
            save_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteLyric();
                    // The toast is shown whether or not any row matched.
                    Toast.makeText(getBaseContext(), "Song succesfully deleted.", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Walks all stored rows and stops at the first one whose name and artist both equal this
     * screen's values.
     */
    public boolean isThereSame() {
        List<LyricORM> lyricORMs = LyricORM.listAll(LyricORM.class);
        boolean result = false;

        for (int counter = 0; counter < lyricORMs.size(); counter++) {
            if (lyricORMs.get(counter).getName().equals(lyricORM.getName()) && lyricORMs.get(counter).getArtist().equals(lyricORM.getArtist())) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Unlike isThereSame, this keeps scanning after a match, so every duplicate row with this name
     * and artist is deleted.
     */
    public void deleteLyric(){
        List<LyricORM> lyricORMs = LyricORM.listAll(LyricORM.class);

        for (int counter = 0; counter < lyricORMs.size(); counter++) {
            if (lyricORMs.get(counter).getName().equals(lyricORM.getName()) && lyricORMs.get(counter).getArtist().equals(lyricORM.getArtist())) {
                lyricORMs.get(counter).delete();
            }
        }
    }

}
