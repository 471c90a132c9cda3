package a.q;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.core.model.AdItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers kept under their short names: the ads ones first, the editor ones after them.
 */
public class y {

    /**
     * Preconditions.checkNotNull of the Google ads code: the reference, or a NullPointerException
     * with the message.
     */
    public static Object a(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Error log of the Google ads code. */
    public static void c(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    /** Warning log of the Google ads code. */
    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

}
