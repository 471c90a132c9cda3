/*
 * Static slots the ad fetch writes: raw response, last parsed JSON, open connection.
 */
package app.ads.loader;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class AdsData {

    public static String response = "";
    public static JSONObject json;
    public static HttpURLConnection connection;

}
