/*
 * Robolectric tests of MainActivity: its pager holds SearchFrag then SavedFrag and the two buttons
 * switch between them, and the library page lists, reloads, filters and opens songs that the test
 * writes straight into Sugar's database.
 */
package com.garvafen.soz;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garvafen.soz.Fragments.SavedFrag;
import com.garvafen.soz.Fragments.SearchFrag;
import com.garvafen.soz.Model.LyricORM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Saves a row directly, so a test can fill the library without going through the lyrics
     * screen.
     */
    private static void song(String name, String artist, String lyrics) {
        LyricORM lyricORM = new LyricORM();
        lyricORM.setName(name);
        lyricORM.setArtist(artist);
        lyricORM.setLyrics(lyrics);
        lyricORM.save();
    }

    /**
     * The current page's button is disabled and drawn with background_btn_true; the other stays
     * enabled with background_btn_false.
     */
    private static void assertCurrent(Button current, Button other) {
        assertFalse(current.isEnabled());
        assertTrue(other.isEnabled());
        assertEquals(R.drawable.background_btn_true, shadowOf(current.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_btn_false, shadowOf(other.getBackground()).getCreatedFromResId());
    }

    @Test
    public void startShowsBothPagesAndTheButtonsSwitchThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, activity.fragmentAdapter.getCount());
        assertTrue(activity.fragmentAdapter.getItem(0) instanceof SearchFrag);
        assertTrue(activity.fragmentAdapter.getItem(1) instanceof SavedFrag);
        // The pager has already built and attached the second page, so its view can be used
        // without swiping to it.
        assertTrue(activity.fragmentList.get(1).getView().isAttachedToWindow());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertCurrent(activity.search_btn, activity.library_btn);

        activity.library_btn.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertCurrent(activity.library_btn, activity.search_btn);

        activity.search_btn.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertCurrent(activity.search_btn, activity.library_btn);
    }

    @Test
    public void libraryListsFiltersAndOpensSavedSongsForDeletion() {
        song("Tide Clock", "Pale Harbor", "The tide clock ticks");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Saved after setup, yet counted below once the library is shown, so the list is not fixed
        // when the activity is created.
        song("Copper Rain", "Pale Harbor", "Copper rain on the roof");
        activity.library_btn.performClick();
        shadowOf(getMainLooper()).idle();
        View page = activity.fragmentList.get(1).getView();
        EditText field = page.findViewById(R.id.search_tv);
        ListView lv = page.findViewById(R.id.search_lv);
        assertEquals(2, lv.getAdapter().getCount());

        song("Neon Orchard", "The Velvet Orchard", "Neon orchard, humming bright");
        // The third song shows only after the window regains focus, which reloads the list.
        activity.onWindowFocusChanged(true);
        assertEquals(3, lv.getAdapter().getCount());

        // Matching ignores case: velvet finds the artist The Velvet Orchard, and TICKS below finds
        // the lyrics The tide clock ticks.
        field.setText("velvet");
        // Clicking a radio button filters at once, by artist here and by lyrics below.
        page.findViewById(R.id.artist_rbtn).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Neon Orchard", ((LyricORM) lv.getAdapter().getItem(0)).getName());

        field.setText("TICKS");
        page.findViewById(R.id.lyric_rbtn).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Tide Clock", ((LyricORM) lv.getAdapter().getItem(0)).getName());

        // A one-letter query through search_btn still lists all three songs; after a later search,
        // emptying the field with no click must also show all three.
        field.setText("t");
        page.findViewById(R.id.search_btn).performClick();
        assertEquals(3, lv.getAdapter().getCount());
        field.setText("tide");
        page.findViewById(R.id.search_btn).performClick();
        field.setText("");
        assertEquals(3, lv.getAdapter().getCount());

        // Four rows go to two after one delete, with Copper Rain left second, which matches both
        // Neon Orchard rows being removed although the list holds just one.
        song("Neon Orchard", "The Velvet Orchard", "a second copy");
        lv.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Songs opened from the library carry mode false, so LyricsAppearance labels save_btn
        // DELETE.
        assertFalse(intent.getBooleanExtra("mode", true));
        LyricsAppearance lyrics = Robolectric.buildActivity(LyricsAppearance.class, intent).setup().get();
        assertEquals("DELETE", lyrics.save_btn.getText().toString());
        lyrics.save_btn.performClick();
        assertEquals(2, LyricORM.listAll(LyricORM.class).size());
        assertEquals("Copper Rain", LyricORM.listAll(LyricORM.class).get(1).getName());
    }
}
