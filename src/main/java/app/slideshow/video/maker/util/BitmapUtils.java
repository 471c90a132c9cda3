/*
 * Static helpers that build new bitmaps through Bitmap.createBitmap, createScaledBitmap and
 * BitmapFactory, plus a two-pass box blur on int pixel arrays. Rotate and flip share transform()
 * and differ only in their matrix; blur runs blurLines once along rows and once along columns,
 * with add() keeping running per-channel sums.
 */
package app.slideshow.video.maker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor's bitmap steps. Each returns a new bitmap and leaves its argument as it was, but for
 * blur when asked to reuse it.
 */
public class BitmapUtils {

    /**
     * Crops to the box around the pixels that are not fully transparent, widened by margin pixels
     * on each side as far as the bitmap goes. A bitmap with no such pixel comes back as it is.
     */
    public static Bitmap processBitmap(Bitmap bitmap, int margin) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The unsigned shift leaves the alpha byte; any non-zero alpha counts.
                if (pixels[y * width + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        // Example: visible pixels span x 10..20, margin 5, width 100: the crop runs x 5..25, 21
        // pixels wide; near an edge the clamps stop at 0 or width - 1.
        left = Math.max(0, left - margin);
        top = Math.max(0, top - margin);
        right = Math.min(width - 1, right + margin);
        bottom = Math.min(height - 1, bottom + margin);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** Turns the bitmap clockwise by degrees (negative: anticlockwise). */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transform(bitmap, matrix);
    }

    /** Mirrors left and right. */
    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return transform(bitmap, matrix);
    }

    /** Mirrors top and bottom. */
    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return transform(bitmap, matrix);
    }

    private static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        // createBitmap with a matrix sizes the result to the transformed bounds, so turning 400 x
        // 300 by 90 degrees gives 300 x 400; filter false samples the nearest pixel.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Decodes the file at a power-of-two fraction of its size, as small as it goes while both
     * sides stay at least size pixels.
     */
    public static Bitmap decodeScaledBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // size must be at least 1. Example: 4000 x 3000 with size 720: halving gives 2000 x 1500,
        // then 1000 x 750; one more halving would give 500, so sample stays 4.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // BitmapFactory returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap resize(Bitmap bitmap, int height, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap as a JPEG to path; returns path, or null when the file could not be written. */
    public static String saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 is the JPEG maximum; try-with-resources closes the stream in every case.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A box blur of the given radius, across then down. With reuse the (mutable) bitmap itself is
     * blurred, else a copy.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean reuse) {
        Bitmap out = reuse ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] across = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass reads rows (step 1, rows w apart) into across; the second reads columns
        // of across (step w, columns 1 apart) back into pixels.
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
            // Primes the window with pixels 0..radius, fewer on a line shorter than that.
            for (int i = 0; i <= Math.min(radius, len - 1); i++) {
                count += add(sum, src[start + i * step], 1);
            }
            for (int i = 0; i < len; i++) {
                // Channels are averaged apart: sum[0] is alpha down to sum[3] blue, each average
                // within 0..255, so the shifts cannot spill into each other.
                dst[start + i * step] = (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                        | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
                // The window slides after each output. Radius 1, line of 5: pixel 0 averages 0..1,
                // then 2 joins; pixel 1 averages 0..2, then 3 joins and 0 leaves; pixel 4 averages
                // 3..4.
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
        // Returning sign lets the caller keep the pixel count in step with the sums.
        return sign;
    }
}
