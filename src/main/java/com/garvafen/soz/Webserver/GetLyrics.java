/*
 * Fetches a song and opens it on the lyrics screen. The static fetch does the blocking POST and
 * Gson parse for this class and GetArtist; doInBackground keeps its result in a field, and
 * onPostExecute passes artist, song, lyrics and a mode flag to LyricsAppearance, or starts nothing
 * when the fetch failed.
 */
package com.garvafen.soz.Webserver;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garvafen.soz.LyricsAppearance;
import com.garvafen.soz.Model.LyricORM;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Fetches the song at its link and opens it in LyricsAppearance in save mode.
 */
public class GetLyrics extends AsyncTask<Void, Void, String> {

    private static final String TAG = "LYRICFOUND";
    private String link;
    private Context context;
    private LyricORM lyricORM;

    public GetLyrics(String link, Context context) {
        this.link = link;
        this.context = context;
    }

    /**
     * Posts to link and parses the JSON body as type; null when the request or parsing fails,
     * which is logged as Search does.
     */
    static <T> T fetch(String link, Class<T> type) {
        // A client per call, shut down in the outer finally on every path, so each request's
        // connection is released even after a parse failure.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(new HttpPost(link));
            int statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 is parsed; any other, such as 404, is logged and yields null.
            if (statusCode == 200) {
                InputStream content = response.getEntity().getContent();
                try {
                    return new Gson().fromJson(new InputStreamReader(content), type);
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to parse JSON due to: " + ex);
                } finally {
                    // The return value is computed before this runs, so the body stream closes
                    // whether parsing succeeded or threw.
                    content.close();
                }
            }
            else {
                Log.e(TAG, "Server responded with status code: " + statusCode);
            }
        }
        catch(Exception ex) {
            Log.e(TAG, "Failed to send HTTP POST request due to: " + ex);
        }
        finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        lyricORM = fetch(link, LyricORM.class);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if (lyricORM != null) {
            Intent intent = new Intent(context, LyricsAppearance.class);
            intent.putExtra("artist", lyricORM.getArtist());
            intent.putExtra("song", lyricORM.getName());
            intent.putExtra("lyrics", lyricORM.getLyrics());
            // true asks LyricsAppearance for saving; the library opens songs with false, for
            // deletion.
            intent.putExtra("mode", true);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        super.onPostExecute(s);
    }
}
