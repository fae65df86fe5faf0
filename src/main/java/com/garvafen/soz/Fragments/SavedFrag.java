/*
 * Lists the lyrics saved on the device and filters them by artist name or by lyric text, using
 * case-insensitive substring matching. Each refresh reads every stored LyricORM row again and
 * swaps in a new SearchAdapter, built with the inflater that MainActivity assigns. startSearch
 * picks between a filtered list and the full list. Tapping a row opens LyricsAppearance in delete
 * mode with that row's fields.
 */
package com.garvafen.soz.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garvafen.soz.Adapter.SearchAdapter;
import com.garvafen.soz.LyricsAppearance;
import com.garvafen.soz.Model.LyricORM;
import com.garvafen.soz.R;

import java.util.ArrayList;
import java.util.List;

public class SavedFrag extends Fragment {


    EditText search_et;
    RadioButton lyrics_rbtn;
    RadioButton artist_rbtn;
    ListView lv;
    Button search_btn;

    /**
     * MainActivity sets this before the fragment is shown. Every SearchAdapter built here takes
     * it.
     */
    public LayoutInflater layoutInflater;

    /**
     * A query of two or more characters filters the list. An empty or one-character query shows
     * everything, so typing "a" and tapping search lists all saved songs.
     */
    public void startSearch() {
        if(search_et.getText().length()>1){
            updateSongList();
        }
        else {
            getSongs();
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search,container,false);

        search_et =  v.findViewById(R.id.search_tv);
        lyrics_rbtn = v.findViewById(R.id.lyric_rbtn);
        artist_rbtn = v.findViewById(R.id.artist_rbtn);
        lyrics_rbtn.setSelected(true);

        lv = v.findViewById(R.id.search_lv);

        // setChecked, not setSelected, is what updateSongList reads. This makes lyric text the
        // default filter.
        lyrics_rbtn.setChecked(true);

        // The initial list holds every saved row, the same as getSongs produces.
        List<LyricORM> lyricORMs = LyricORM.listAll(LyricORM.class);

        SearchAdapter searchAdapter = new SearchAdapter(lyricORMs,layoutInflater);
        lv.setAdapter(searchAdapter);

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the field resets the list. Typing alone never filters; a radio
                // button or the search button must be tapped.
                if(search_et.getText().length()==0)
                {
                    getSongs();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_btn = v.findViewById(R.id.search_btn);

        lyrics_rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        artist_rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the current adapter, so after a search the position refers
                // to the filtered list, not the full table.
                LyricORM lyricORM = (LyricORM)lv.getAdapter().getItem(position);
                Intent intent = new Intent(getContext(), LyricsAppearance.class);
                intent.putExtra("artist",lyricORM.getArtist());
                intent.putExtra("song",lyricORM.getName());
                intent.putExtra("lyrics",lyricORM.getLyrics());
                // false tells LyricsAppearance the lyric is already stored, so its button deletes
                // instead of saving.
                intent.putExtra("mode",false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        return v;
    }

    /**
     * Reloads every stored row and drops any active filter. MainActivity calls this whenever the
     * library page is showing.
     */
    public void getSongs(){
       List<LyricORM> lyricORMs = LyricORM.listAll(LyricORM.class);
        SearchAdapter searchAdapter = new SearchAdapter(lyricORMs,layoutInflater);
        lv.setAdapter(searchAdapter);
    }


    /**
     * Scans all rows and keeps those whose artist or lyrics contain the query, depending on which
     * radio button is checked. For example, "love" matches lyrics containing "LOVE". If neither
     * button is checked, nothing matches and the list comes out empty.
     */
    public void updateSongList(){
        List<LyricORM> lyricORMs = LyricORM.listAll(LyricORM.class);
        List<LyricORM> listViewList = new ArrayList<>();

        for(int counter=0;counter<lyricORMs.size();counter++){
            if(artist_rbtn.isChecked()){
                // Both sides are uppercased so the match ignores case.
                if(lyricORMs.get(counter).getArtist().toUpperCase().contains(search_et.getText().toString().toUpperCase())){
                    listViewList.add(lyricORMs.get(counter));
                }
            }
            else if(lyrics_rbtn.isChecked()){
                if(lyricORMs.get(counter).getLyrics().toUpperCase().contains(search_et.getText().toString().toUpperCase())){
                    listViewList.add(lyricORMs.get(counter));
                }
            }
        }
        SearchAdapter searchAdapter = new SearchAdapter(listViewList,layoutInflater);
        lv.setAdapter(searchAdapter);


    }
}
