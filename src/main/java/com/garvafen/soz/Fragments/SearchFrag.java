/*
 * Sends the typed query to an online Search task, which fills the list itself. startSearch records
 * the search kind in listedKind before starting the task. The item click handler branches on that
 * recorded kind: a lyric result's link goes to a GetLyrics task, and an artist result's link opens
 * ArtistAppearance.
 */
package com.garvafen.soz.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garvafen.soz.ArtistAppearance;
import com.garvafen.soz.Model.LyricORM;
import com.garvafen.soz.R;
import com.garvafen.soz.Webserver.GetLyrics;
import com.garvafen.soz.Webserver.Search;

/**
 * Online search page. The Search task fills lv, and a tapped item opens according to the kind of
 * the search that listed it.
 */
public class SearchFrag extends Fragment {


    EditText search_et;
    RadioButton lyrics_rbtn;
    RadioButton artist_rbtn;
    ListView lv;
    Button search_btn;
    /**
     * MainActivity assigns this before the page is created. It is passed on to each Search task.
     */
    public LayoutInflater layoutInflater;
    // The kind of the last search run, which is what lv lists.
    int listedKind;


    /**
     * Queries shorter than two characters start nothing, so the previous results and listedKind
     * stay as they were. Tapping a radio button re-runs the search with the current text under the
     * new kind.
     */
    public void startSearch() {
        if(search_et.getText().length()>1){
            if(lyrics_rbtn.isChecked()){
                Search search = new Search(getActivity(),lv,layoutInflater, Search.LYRICS_SEARCH,search_et.getText().toString());
                // The kind is recorded before execute, so it already matches by the time the task
                // fills lv.
                listedKind = Search.LYRICS_SEARCH;
                search.execute();
            }
           else if(artist_rbtn.isChecked()){
                Search search = new Search(getActivity(),lv,layoutInflater, Search.ARTIST_SEARCH,search_et.getText().toString());
                listedKind = Search.ARTIST_SEARCH;
                search.execute();
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search,container,false);

        search_et =  v.findViewById(R.id.search_tv);
        lyrics_rbtn = v.findViewById(R.id.lyric_rbtn);
        artist_rbtn = v.findViewById(R.id.artist_rbtn);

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

        lv = v.findViewById(R.id.search_lv);

        // setChecked does not trigger the click listener, so no search runs on creation; it only
        // picks lyrics as the default kind.
        lyrics_rbtn.setChecked(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the kind at search time, not the radio button at tap time: a query too short
                // to re-run leaves the earlier results in place under the other option.
                if(listedKind == Search.LYRICS_SEARCH){
                    LyricORM lyricORM = (LyricORM)lv.getAdapter().getItem(position);
                    String link = lyricORM.getLink();

                    // The link and context are handed to GetLyrics. This handler opens no screen
                    // itself.
                    GetLyrics getLyrics = new GetLyrics(link,getContext());
                    getLyrics.execute();

                }
                else if(listedKind == Search.ARTIST_SEARCH){
                    Intent intent = new Intent(getContext(), ArtistAppearance.class);
                    LyricORM lyricORM = (LyricORM)lv.getAdapter().getItem(position);
                    String link = lyricORM.getLink();
                    // ArtistAppearance reads the link back under the same "link" key.
                    intent.putExtra("link",link);
                    startActivity(intent);
                }

            }
        });

        return v;
    }

}
