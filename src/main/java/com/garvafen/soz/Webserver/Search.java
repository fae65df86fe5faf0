/*
 * Runs one lyric search against a web server in the background and shows the matches in a
 * ListView. The constructor builds the request URL and the progress dialog. On the UI thread,
 * onPreExecute shows the dialog and clears the list. doInBackground posts the request and parses
 * the JSON array into the posts field. Back on the UI thread, onPostExecute hands posts to a new
 * SearchAdapter and closes the dialog. The posts field is the only channel between the background
 * and UI steps, since the String result is always null.
 */
package com.garvafen.soz.Webserver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.garvafen.soz.Adapter.SearchAdapter;
import com.garvafen.soz.Model.LyricORM;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Search extends AsyncTask<Void, Void, String> {

    public static final int ALBUM_SEARCH = 2;
    public static final int LYRICS_SEARCH = 3;
    public static final int ARTIST_SEARCH = 1;
    /**
     * Starts empty, so a failed request or failed parse leaves an empty list on screen.
     */
    List<LyricORM> posts = new ArrayList<>();
    private static final String TAG = "LYRICFOUND";
    private String SERVER_URL = "http://lyrics-search.example/LSearch.php?str=eyes-of-the-tiger&kind=3";
    private ListView lv;
    private int searchMethod = -1;
    private LayoutInflater layoutInflater;
    private ProgressDialog dialog;

    public Search(Activity activity, ListView lv, LayoutInflater layoutInflater, int searchMethod, String str) {
        this.lv = lv;
        this.searchMethod = searchMethod;
        this.layoutInflater = layoutInflater;
        // Spaces become hyphens before encoding, and the kind parameter is the search constant:
        // str "eye of the tiger" with LYRICS_SEARCH gives str=eye-of-the-tiger&kind=3 on the host
        // read from the soz.server system property.
        SERVER_URL = "http://"+System.getProperty("soz.server", "lyrics-search.example")+"/LSearch.php?str="+Uri.encode(str.replace(" ", "-"))+"&kind="+searchMethod;
        Log.d(TAG, "LINK : "+SERVER_URL);
        dialog = new ProgressDialog(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Searching for song.");
        dialog.show();
        lv.setAdapter(new SearchAdapter(new ArrayList<LyricORM>(), layoutInflater));
    }

    @Override
    protected String doInBackground(Void... nothing) {
        // Created a new HTTP client.
        HttpClient client = new DefaultHttpClient();
        try {
            // Defines the request method type.
            HttpPost post = new HttpPost(SERVER_URL);
            // Sends the request and waits for the response.
            HttpResponse response = client.execute(post);
            // Gets the status of response.
            StatusLine statusLine = response.getStatusLine();
            // Gets the status code from status.
            int statusCode = statusLine.getStatusCode();
            // If response is SUCCESS.
            if (statusCode == 200)
            {
                // Gets the entity of the response.
                HttpEntity entity = response.getEntity();
                // Retrieves the data inside the HTTP body.
                InputStream content = entity.getContent();
                try {
                    Reader reader = new InputStreamReader(content);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    // A null parse result, such as from an empty body, throws here and is caught
                    // below, which leaves posts unchanged.
                    posts = Arrays.asList(gson.fromJson(reader, LyricORM[].class));
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to parse JSON due to: " + ex);
                } finally {
                    // Closes the response stream.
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
            // Runs on every path, failures included, so the client's connections are released
            // before returning.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread after doInBackground and replaces the empty adapter set in
        // onPreExecute.
        lv.setAdapter(new SearchAdapter(posts, layoutInflater));
        // The check skips dismissing a dialog that is no longer showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onPostExecute(s);
    }
}
