package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Android's media provider (authority "media"), which Robolectric lacks: answers
 * queries on MediaStore.Images/Video/Audio.Media.EXTERNAL_CONTENT_URI by walking the files under
 * Environment.getExternalStorageDirectory() on every query (by extension; folders starting with "."
 * or holding ".nomedia" are skipped, as the media scanner does). Durations, artist and album come
 * from ffprobe (system property "ffprobe", default /usr/bin/ffprobe). Selections: clauses
 * "column op value" joined by AND (op =, !=, <>, <, >, <=, >=, LIKE; value ?, 'text' or a number);
 * sort order: comma-separated "column [ASC|DESC]". Read-only.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "avi", "mov"};
    private static final String[] AUDIO = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr"};
    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(\\w+)\\s*(=|==|!=|<>|<=|>=|<|>|\\snot\\s+like\\s|\\slike\\s)\\s*(\\?|'(?:[^']|'')*'|-?[\\d.]+)\\s*",
            Pattern.CASE_INSENSITIVE);

    /** Ids stay fixed per path while the process lives. */
    private static final Map<String, Long> ids = new HashMap<>();
    /** ffprobe facts by path + modification time + size. */
    private static final Map<String, String[]> probed = new HashMap<>();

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
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        String[] extensions = kind.equals("images") ? IMAGES : kind.equals("video") ? VIDEO
                : kind.equals("audio") ? AUDIO : null;
        if (extensions == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), extensions, kind, rows);
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (matches(row, selection, selectionArgs)) {
                kept.add(row);
            }
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            kept.sort(comparator(sortOrder));
        }
        String[] columns = projection != null ? projection
                : row(new File(Environment.getExternalStorageDirectory(), "x"), kind, false).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : kept) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (!row.containsKey(columns[i])) {
                    throw new IllegalArgumentException("No column " + columns[i]);
                }
                values[i] = row.get(columns[i]);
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
                rows.add(row(file, kind, true));
            }
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static Map<String, Object> row(File file, String kind, boolean real) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        String ext = extension(file);
        String parent = file.getParentFile() != null ? file.getParentFile().getName() : "";
        long modified = file.lastModified();
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (ids) {
            Long id = ids.get(path);
            if (id == null && real) {
                id = (long) ids.size() + 1;
                ids.put(path, id);
            }
            row.put(MediaStore.MediaColumns._ID, id);
        }
        row.put(MediaStore.MediaColumns.DATA, path);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent);
        row.put(MediaStore.MediaColumns.BUCKET_ID, (long) file.getParent().toLowerCase(Locale.ROOT).hashCode());
        row.put(MediaStore.MediaColumns.DATE_ADDED, modified / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, modified / 1000);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, modified);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType(kind, ext));
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        String[] facts = kind.equals("images") || !real ? new String[3] : probe(file);
        row.put(MediaStore.MediaColumns.DURATION, kind.equals("images") ? null : facts[0] == null ? 0L
                : (long) (Double.parseDouble(facts[0]) * 1000));
        row.put(MediaStore.MediaColumns.ARTIST, facts[1] != null ? facts[1] : MediaStore.UNKNOWN_STRING);
        row.put(MediaStore.MediaColumns.ALBUM, facts[2] != null ? facts[2] : parent);
        row.put(MediaStore.Audio.AudioColumns.IS_MUSIC, kind.equals("audio") ? 1 : 0);
        return row;
    }

    private static String mimeType(String kind, String ext) {
        String sub = ext.equals("jpg") ? "jpeg" : ext.equals("mp3") ? "mpeg" : ext.equals("3gp") ? "3gpp"
                : ext.equals("mov") ? "quicktime" : ext.equals("m4a") ? "mp4" : ext;
        return (kind.equals("images") ? "image/" : kind.equals("video") ? "video/" : "audio/") + sub;
    }

    /** {duration in seconds, artist, album}; nulls where ffprobe tells nothing. */
    private static String[] probe(File file) {
        String key = file.getAbsolutePath() + "|" + file.lastModified() + "|" + file.length();
        synchronized (probed) {
            String[] facts = probed.get(key);
            if (facts != null) {
                return facts;
            }
            facts = new String[3];
            try {
                Process process = new ProcessBuilder(System.getProperty("ffprobe", "/usr/bin/ffprobe"),
                        "-v", "error", "-show_entries", "format=duration:format_tags=artist,album",
                        "-of", "default=nw=1", file.getAbsolutePath()).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    String lower = line.toLowerCase(Locale.US);
                    if (lower.startsWith("duration=") && !lower.endsWith("n/a")) {
                        facts[0] = line.substring(9);
                    } else if (lower.startsWith("tag:artist=")) {
                        facts[1] = line.substring(11);
                    } else if (lower.startsWith("tag:album=")) {
                        facts[2] = line.substring(10);
                    }
                }
                process.waitFor();
            } catch (Exception e) {
                throw new IllegalStateException("ffprobe failed on " + file, e);
            }
            probed.put(key, facts);
            return facts;
        }
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        for (String clause : selection.split("(?i)\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            if (!row.containsKey(m.group(1))) {
                throw new IllegalArgumentException("No column " + m.group(1));
            }
            String value = m.group(3);
            if (value.equals("?")) {
                value = args[arg++];
            } else if (value.startsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            Object actual = row.get(m.group(1));
            String op = m.group(2).trim().toLowerCase(Locale.US).replaceAll("\\s+", " ");
            boolean ok;
            if (op.endsWith("like")) {
                ok = actual != null && like(String.valueOf(actual), value) != op.startsWith("not");
            } else {
                int c = compare(actual, value);
                ok = op.startsWith("=") ? c == 0 : op.equals("!=") || op.equals("<>") ? c != 0
                        : op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** SQL LIKE: % any run, _ one character, ASCII case ignored. */
    private static boolean like(String text, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number || b instanceof Number) {
            return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(String.valueOf(b)));
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Comparator<Map<String, Object>> comparator(String sortOrder) {
        Comparator<Map<String, Object>> result = null;
        for (String term : sortOrder.trim().split("\\s*,\\s*")) {
            String[] parts = term.trim().split("\\s+");
            final String column = parts[0];
            boolean desc = parts.length > 1 && parts[parts.length - 1].equalsIgnoreCase("desc");
            Comparator<Map<String, Object>> one = (x, y) -> {
                if (!x.containsKey(column)) {
                    throw new IllegalArgumentException("No column " + column);
                }
                return compare(x.get(column), y.get(column));
            };
            one = desc ? one.reversed() : one;
            result = result == null ? one : result.thenComparing(one);
        }
        return result;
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
