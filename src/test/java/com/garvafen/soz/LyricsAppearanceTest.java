/*
 * Robolectric tests of what LyricsAppearance and Sugar's save write to the database: a song saved
 * from the save screen is refused a second time, and an artist saved once brings its albums and
 * their songs along.
 */
package com.garvafen.soz;

import android.content.Intent;

import com.garvafen.soz.Model.AlbumORM;
import com.garvafen.soz.Model.ArtistORM;
import com.garvafen.soz.Model.LyricORM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LyricsAppearanceTest {

    @Test
    public void savesASongOnceAndRefusesTheSameNameAndArtist() {
        // mode true opens the screen for saving, so save_btn saves rather than deletes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricsAppearance.class)
                .putExtra("artist", "Pale Harbor").putExtra("song", "Tide Clock")
                .putExtra("lyrics", "The tide clock ticks").putExtra("mode", true);
        LyricsAppearance activity = Robolectric.buildActivity(LyricsAppearance.class, intent).setup().get();
        activity.save_btn.performClick();
        assertEquals("Song's lyrics succesfully saved.", ShadowToast.getTextOfLatestToast());
        // A second press with the same song name and artist gets the refusal toast and adds no
        // row.
        activity.save_btn.performClick();
        assertEquals("You already saved that lyrics.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LyricORM.listAll(LyricORM.class).size());
        assertEquals("The tide clock ticks", LyricORM.listAll(LyricORM.class).get(0).getLyrics());
    }

    @Test
    public void savingAnArtistStoresItsAlbumsAndTheirSongs() {
        AlbumORM album = new AlbumORM();
        album.setName("Salt Lanterns");
        album.setSongs(new ArrayList<>(Arrays.asList(new LyricORM(), new LyricORM())));
        ArtistORM artist = new ArtistORM();
        artist.setName("Pale Harbor");
        // Two albums, the second empty, so one save should yield 1 artist, 2 album rows and the 2
        // songs of the first album.
        artist.setAlbums(Arrays.asList(album, new AlbumORM()));
        artist.save();
        assertEquals(1, ArtistORM.listAll(ArtistORM.class).size());
        assertEquals(2, AlbumORM.listAll(AlbumORM.class).size());
        assertEquals(2, LyricORM.listAll(LyricORM.class).size());
    }
}
