/*
 * Hosts two pages in a ViewPager47: page 0 is online search and page 1 is the saved library. Two
 * buttons switch between them. The fragments are created here, given the activity's inflater, and
 * kept in fragmentList in that order. Index 1 is cast to SavedFrag and its list is reloaded
 * whenever window focus changes or the pager's scroll state changes while page 1 is current. This
 * way, songs saved or deleted in another activity appear on return.
 */
package com.garvafen.soz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.garvafen.soz.Adapter.FragmentAdapter;
import com.garvafen.soz.Components.ViewPager47;
import com.garvafen.soz.Fragments.SavedFrag;
import com.garvafen.soz.Fragments.SearchFrag;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    ViewPager47 viewPager;
    FragmentAdapter fragmentAdapter;
    Button search_btn;
    Button library_btn;
    List<Fragment> fragmentList;

    /**
     * The list exists before onCreate fills it and the adapter reads it.
     */
    public MainActivity() {
        fragmentList = new ArrayList<>();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on both focus gain and focus loss, so the library may reload twice around
        // another activity.
        if(viewPager.getCurrentItem()==1){
            ((SavedFrag)fragmentList.get(1)).getSongs();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        viewPager = findViewById(R.id.main_wP);
        search_btn = findViewById(R.id.search_btn);
        library_btn = findViewById(R.id.library_btn);





        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed tab's button is highlighted and disabled, and the other is enabled,
                // so only the hidden page's button responds.
                library_btn.setBackgroundResource(R.drawable.background_btn_false);
                search_btn.setBackgroundResource(R.drawable.background_btn_true);
                library_btn.setEnabled(true);
                search_btn.setEnabled(false);
                viewPager.setCurrentItem(0);
            }
        });

        library_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_btn.setBackgroundResource(R.drawable.background_btn_false);
                library_btn.setBackgroundResource(R.drawable.background_btn_true);
                search_btn.setEnabled(true);
                library_btn.setEnabled(false);
                viewPager.setCurrentItem(1);
            }
        });


        SearchFrag searchFrag = new SearchFrag();
        // Each inflater is assigned before the adapter creates the fragments' views, since both
        // fragments pass it on to their adapters.
        searchFrag.layoutInflater = getLayoutInflater();
        fragmentList.add(searchFrag);
        SavedFrag savedFrag = new SavedFrag();
        savedFrag.layoutInflater = getLayoutInflater();
        fragmentList.add(savedFrag);


        fragmentAdapter = new FragmentAdapter(fragmentList,getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The current item is checked on every state change, such as dragging, settling
                // and idle, so one swipe onto page 1 can reload the list more than once.
                if(viewPager.getCurrentItem()==1)
                {

                    ((SavedFrag)fragmentList.get(1)).getSongs();
                }
            }
        });
        // The starting state matches a press of the search button: page 0 is shown and only the
        // library button is enabled.
        search_btn.setBackgroundResource(R.drawable.background_btn_true);
        library_btn.setBackgroundResource(R.drawable.background_btn_false);
        library_btn.setEnabled(true);
        search_btn.setEnabled(false);
        viewPager.setCurrentItem(0);

    }
}
