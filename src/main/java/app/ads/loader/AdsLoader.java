/*
 * Fetches the ad list over HTTP on a background AsyncTask and hands it to a listener on the main
 * thread. load stores the context and listener, checks AdUtils.canLoadAds, and starts a new
 * FetchTask. The task reads the body into AdsData.response, parses it into AdsData.json, and turns
 * its "ads" array into AdItem objects via parseAds. onPostExecute then passes the static ads list
 * to the listener. Since task, listener and ads are static, every AdsLoader shares them.
 */
package app.ads.loader;

import app.ads.core.model.AdItem;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoader {

    public static AdsLoader instance;
    public Context context;
    public static FetchTask task;
    public static AdsListener listener;
    /**
     * Last parsed ad list; it is left as it was, and still reported, when a fetch or parse fails.
     */
    public static ArrayList<AdItem> ads = new ArrayList<>();

    public interface AdsListener {

        void onAdsLoaded(ArrayList<AdItem> ads);
    }

    /**
     * Inner, not static, so it can read the enclosing loader's context when calling parseAds.
     */
    public class FetchTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            StringBuilder response = new StringBuilder();
            try {
                // The system property ads.url, when set, overrides the default endpoint.
                URL url = new URL(System.getProperty("ads.url", "https://api-host.example/api/getads/users/USER_ID"));
                AdsData.connection = (HttpURLConnection) url.openConnection();
                // Both timeouts are in milliseconds, so 200000 allows 200 seconds to connect and
                // 200 seconds per read.
                AdsData.connection.setReadTimeout(200000);
                AdsData.connection.setConnectTimeout(200000);
                BufferedInputStream in = new BufferedInputStream(AdsData.connection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (Exception e) {
                // Network and read errors are only printed; whatever was read so far still becomes
                // the response below.
                e.printStackTrace();
            } finally {
                AdsData.connection.disconnect();
            }
            AdsData.response = response.toString();
            JSONObject json;
            try {
                // An empty body, as after a failed connection, yields no JSON, so the ad list is
                // not touched.
                if (AdsData.response == null || AdsData.response.equals("")) {
                    json = null;
                } else {
                    json = AdsData.json = new JSONObject(AdsData.response);
                }
            } catch (JSONException ex) {
                // on a parse error the previously parsed JSON is used
                json = AdsData.json;
            }
            if (json != null) {
                try {
                    // A fresh list is assigned only after parseAds returns, so a failure midway
                    // keeps the old list.
                    ads = parseAds(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The result is unused; onPostExecute reads the static ads list instead.
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Runs on the main thread; AsyncTask calls onCancelled rather than this for a
            // cancelled task, so a replaced task does not notify.
            if (listener != null) {
                listener.onAdsLoaded(ads);
            }
        }
    }
 

    
    /**
     * Does nothing when AdUtils.canLoadAds is false; errors while starting the task are printed,
     * not thrown.
     */
    public void load(Context context, AdsListener listener) {
        try {
            this.context = context;
            this.listener = listener;
            if (AdUtils.canLoadAds(context)) {
                // A task still running is cancelled before the new one starts; a finished task is
                // simply replaced.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                    task = null;
                }
                task = new FetchTask();
                task.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "ads" array of the ad server's answer, one JSON object per app, keyed by the
     * field names of AdItem.
     */
    public static ArrayList<AdItem> parseAds(Context context, JSONObject json) throws JSONException {
        ArrayList<AdItem> list = new ArrayList<>();
        // getJSONArray throws when "ads" is missing, and getJSONObject throws on a non-object
        // element, aborting the whole parse.
        JSONArray array = json.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            AdItem item = new AdItem();
            // The opt getters fall back to an empty string, false or 0 when a field is absent;
            // rating defaults to 0 too.
            item.packageName = entry.optString("packageName");
            item.title = entry.optString("title");
            item.description = entry.optString("description");
            item.iconUrl = entry.optString("iconUrl");
            item.imageUrl = entry.optString("imageUrl");
            item.link = entry.optString("link");
            item.rating = (float) entry.optDouble("rating", 0);
            item.installable = entry.optBoolean("installable");
            item.rateEnabled = entry.optBoolean("rateEnabled");
            item.type = entry.optInt("type");
            item.config = entry.optString("config");
            list.add(item);
        }
        return list;
    }
}
