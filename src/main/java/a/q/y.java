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
     * Exit fallback when no exit ad is shown: leaves the screen.
     */
    public static void a(Context context) {
        ((Activity) context).finish();
    }

    /**
     * Reads the "ads" array of the ad server's answer, one JSON object per app, keyed by the
     * field names of AdItem.
     */
    public static ArrayList<AdItem> a(Context context, JSONObject json) throws JSONException {
        ArrayList<AdItem> list = new ArrayList<>();
        JSONArray array = json.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AdItem item = new AdItem();
            item.packageName = o.optString("packageName");
            item.title = o.optString("title");
            item.description = o.optString("description");
            item.iconUrl = o.optString("iconUrl");
            item.imageUrl = o.optString("imageUrl");
            item.link = o.optString("link");
            item.rating = (float) o.optDouble("rating", 0);
            item.installable = o.optBoolean("installable");
            item.rateEnabled = o.optBoolean("rateEnabled");
            item.type = o.optInt("type");
            item.config = o.optString("config");
            list.add(item);
        }
        return list;
    }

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

    /**
     * An ImageView of width x height at (x, y) of a RelativeLayout, its picture stretched to
     * fill it.
     */
    public static ImageView a(Context context, int x, int y, int width, int height) {
        ImageView view = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    /**
     * A box blur of the given radius, across then down. With reuse the (mutable) bitmap itself is
     * blurred, else a copy.
     */
    public static Bitmap a(Bitmap bitmap, int radius, boolean reuse) {
        Bitmap out = reuse ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] across = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, across, w, h, 1, w, radius);
        blurLines(across, pixels, h, w, w, 1, radius);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel of lines of len pixels (step apart; lines lineStep apart) over the
     * pixels within radius of it on its line.
     */
    private static void blurLines(int[] src, int[] dst, int len, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long[] sum = new long[4];
            int count = 0;
            for (int i = 0; i <= Math.min(radius, len - 1); i++) {
                count += add(sum, src[start + i * step], 1);
            }
            for (int i = 0; i < len; i++) {
                dst[start + i * step] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                        | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
                if (i + radius + 1 < len) {
                    count += add(sum, src[start + (i + radius + 1) * step], 1);
                }
                if (i - radius >= 0) {
                    count += add(sum, src[start + (i - radius) * step], -1);
                }
            }
        }
    }

    private static int add(long[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((color >>> (24 - 8 * c)) & 0xFF);
        }
        return sign;
    }
}
