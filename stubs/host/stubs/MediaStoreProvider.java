package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Android's media provider (authority "media"), which Robolectric lacks: answers
 * queries on MediaStore.Images/Video/Audio.Media.EXTERNAL_CONTENT_URI by walking the files under
 * Environment.getExternalStorageDirectory() on every query (by extension; folders starting with "."
 * or holding ".nomedia" are skipped, as the media scanner does). Durations come from ffprobe
 * (MediaFacts.probe). What the app asks of it: the columns
 * _ID, DATA, DISPLAY_NAME, TITLE, BUCKET_DISPLAY_NAME, DATE_TAKEN and DURATION, a selection
 * "column LIKE 'pattern'" and a sort order "column [ASC|DESC]". Read-only.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "avi", "mov"};
    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"};
    private static final Pattern LIKE = Pattern.compile("\\s*(\\w+)\\s+like\\s+'((?:[^']|'')*)'\\s*",
            Pattern.CASE_INSENSITIVE);

    /** Ids stay fixed per path while the process lives. */
    private static final Map<String, Long> ids = new HashMap<>();
    /** ffprobe's duration by path + modification time + size. */
    private static final Map<String, Long> probed = new HashMap<>();

    /** Registers the provider for authority "media" (call in @Before: Robolectric resets providers). */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the second path segment is read, so the volume and any item id are ignored: a URI
        // for the internal volume, or one ending in an item id such as images/media/5, still
        // returns every image under external storage, where the real provider returns only that
        // volume's rows or that one row.
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        String[] extensions = kind.equals("images") ? IMAGES : kind.equals("video") ? VIDEO
                : kind.equals("audio") ? AUDIO : null;
        if (extensions == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), extensions, kind, rows);
        // selectionArgs are never read, so a selection with a ? placeholder does not match the
        // accepted form and throws, where the real provider binds the arguments.
        if (selection != null) {
            Matcher like = LIKE.matcher(selection);
            if (!like.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            Pattern pattern = like(like.group(2).replace("''", "'"));
            rows.removeIf(row -> !pattern.matcher(String.valueOf(row.get(like.group(1)))).matches());
        }
        if (sortOrder != null) {
            // Only the first term's column and an optional DESC after it are used, e.g. "title
            // ASC, _id DESC" sorts by title ascending alone; column names must match exactly, case
            // included, unlike SQL.
            String[] term = sortOrder.trim().split("\\s+");
            @SuppressWarnings("unchecked")
            Comparator<Map<String, Object>> order = (x, y) -> ((Comparable<Object>) x.get(term[0])).compareTo(y.get(term[0]));
            rows.sort(term.length > 1 && term[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (!row.containsKey(projection[i])) {
                    throw new IllegalArgumentException("No column " + projection[i]);
                }
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void walk(File dir, String[] extensions, String kind, List<Map<String, Object>> rows) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, extensions, kind, rows);
            } else if (Arrays.asList(extensions).contains(extension(file))) {
                rows.add(row(file, kind));
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static Map<String, Object> row(File file, String kind) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        Map<String, Object> row = new HashMap<>();
        synchronized (ids) {
            row.put(MediaStore.MediaColumns._ID, ids.computeIfAbsent(path, p -> (long) ids.size() + 1));
        }
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        // The file's modification time serves as the capture date and nothing is read from the
        // file itself, where the media scanner takes an image's EXIF date when it has one.
        row.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        row.put(MediaStore.MediaColumns.DURATION, kind.equals("images") ? null : duration(file));
        return row;
    }

    /** Milliseconds, 0 where ffprobe tells none. */
    private static long duration(File file) {
        String key = file.getAbsolutePath() + "|" + file.lastModified() + "|" + file.length();
        synchronized (probed) {
            Long duration = probed.get(key);
            if (duration != null) {
                return duration;
            }
            duration = 0L;
            try {
                String line = MediaFacts.probe(file.getAbsolutePath(), "format=duration");
                if (!line.isEmpty() && !line.equals("N/A")) {
                    duration = (long) (Double.parseDouble(line) * 1000);
                }
            } catch (Exception e) {
                throw new IllegalStateException("ffprobe failed on " + file, e);
            }
            probed.put(key, duration);
            return duration;
        }
    }

    /** SQL LIKE: % any run, _ one character, ASCII case ignored. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
