/*
 * Robolectric tests of the online search page against LyricsServer, which points the soz.server
 * property at its own address. AsyncTasks run inline and the main looper is idled, so each request
 * finishes before its asserts. The tests follow a lyrics result to the save screen and an artist
 * result to its albums, and check that a stopped server or a non-JSON body lists and opens
 * nothing.
 */
package com.garvafen.soz;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvafen.soz.Model.LyricORM;
import com.garvafen.soz.Webserver.GetLyrics;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.LyricsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {

    private HttpServer server;
    private MainActivity activity;
    private View page;

    @Before
    public void setUp() throws Exception {
        server = LyricsServer.start();
        // Runnable::run makes doInBackground run on the calling thread inside execute, so the HTTP
        // call completes before the click returns; onPostExecute still waits for the looper to be
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = activity.fragmentList.get(0).getView();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Types the query, clicks the given button and idles the looper, then returns the results
     * list.
     */
    private ListView search(String query, int button) {
        ((EditText) page.findViewById(R.id.search_tv)).setText(query);
        page.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return page.findViewById(R.id.search_lv);
    }

    @Test
    public void lyricsSearchListsSongsAndOpensOneToSave() {
        ListView lv = search("Paper boats", R.id.search_btn);
        ListAdapter results = lv.getAdapter();
        assertEquals(1, results.getCount());
        assertEquals("Ferry Song", ((LyricORM) results.getItem(0)).getName());
        assertEquals("Pale Harbor", ((LyricORM) results.getItem(0)).getArtist());
        // A one-letter artist query leaves the lyrics results' adapter in place.
        assertSame(results, search("p", R.id.artist_rbtn).getAdapter());

        // Opening a result fetches the whole song; idling lets its result start LyricsAppearance
        // with mode true, for saving.
        lv.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricsAppearance.class.getName(), intent.getComponent().getClassName());
        assertEquals("Pale Harbor", intent.getStringExtra("artist"));
        assertEquals("Ferry Song", intent.getStringExtra("song"));
        assertTrue(intent.getStringExtra("lyrics").contains("paper boats and borrowed coats"));
        assertTrue(intent.getBooleanExtra("mode", false));
    }

    @Test
    public void artistSearchListsArtistsAndOpensTheirAlbums() {
        ListView lv = search("orchard", R.id.artist_rbtn);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("The Velvet Orchard", ((LyricORM) lv.getAdapter().getItem(0)).getName());

        lv.performItemClick(null, 0, 0);
        // Robolectric records the started activity without launching it, so the test builds
        // ArtistAppearance from that intent and idles to let its fetch finish.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArtistAppearance artist = Robolectric.buildActivity(ArtistAppearance.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("The Velvet Orchard", artist.artist_tv.getText().toString());
        assertEquals(1, artist.album_lv.getAdapter().getCount());
        View row = artist.album_lv.getAdapter().getView(0, null, artist.album_lv);
        assertEquals("Glasshouse", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
        // The row's detail holds the album's song names in order, joined by a newline.
        assertEquals("Seven Lemon Trees\nNeon Orchard", ((TextView) row.findViewById(R.id.row_detail)).getText().toString());
    }

    @Test
    public void aFailedRequestListsNothingAndOpensNothing() {
        // With the server stopped, the soz.server address set in setUp refuses connections, so the
        // request fails: no results, and GetLyrics starts nothing.
        server.stop(0);
        assertEquals(0, search("Paper boats", R.id.search_btn).getAdapter().getCount());
        new GetLyrics("http://" + System.getProperty("soz.server") + "/song/0/1/0", activity).execute();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Serves one connection by hand: skips the request headers up to the blank line, answers 200
     * with the 8-byte body not json, then reads once more. A read of -1 means the client closed;
     * the 2-second timeout fails the task instead of hanging on an open connection.
     */
    private static FutureTask<Boolean> answerOnceWithNoJson(ServerSocket listener) {
        FutureTask<Boolean> closed = new FutureTask<>(() -> {
            try (Socket socket = listener.accept()) {
                socket.setSoTimeout(2000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!in.readLine().isEmpty()) { }
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 8\r\n\r\nnot json".getBytes());
                return in.read() == -1;
            }
        });
        new Thread(closed).start();
        return closed;
    }

    @Test
    public void anUnreadableAnswerListsNothingOpensNothingAndClosesTheConnection() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Points the app's searches at this socket instead of LyricsServer.
            System.setProperty("soz.server", "127.0.0.1:" + listener.getLocalPort());
            FutureTask<Boolean> closed = answerOnceWithNoJson(listener);
            assertEquals(0, search("Paper boats", R.id.search_btn).getAdapter().getCount());
            // Proves fetch closed the connection although parsing failed.
            assertTrue(closed.get());

            // A fresh one-shot answer for GetLyrics, which must also fail to parse, start nothing
            // and close.
            closed = answerOnceWithNoJson(listener);
            new GetLyrics("http://127.0.0.1:" + listener.getLocalPort() + "/song/0/1/0", activity).execute();
            shadowOf(getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(closed.get());
        }
    }
}
