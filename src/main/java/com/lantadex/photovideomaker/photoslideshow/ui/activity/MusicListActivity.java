/*
 * Lists device audio from MediaStore, keeping only files whose extension is in
 * MediaFile.extensions, and lets the user pick a track and a trim range. A row tap goes through
 * MusicItemClickListener. onSelectionChanged opens the track with MediaFile and sizes both seek
 * bars to its duration. onProgressChanged keeps start at or before end, and onClick runs an
 * AudioTrimThread under a progress dialog. onTrimFinished stores the output path in
 * App.instance.musicPath and closes the screen. The static setters and getter let helper classes
 * reach the private selected entry and row position.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.format.MediaFile;
import app.ui.listener.AudioTrimThread;
import app.ui.listener.MusicItemClickListener;
import app.ui.listener.MusicListCloseListener;
import app.ui.listener.StorageActivity;
import app.util.FileUtils;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Music for the video: the device's audio in the formats MediaFile can cut, one row a track. A tap
 * loads the track, two bars set the start and end, and Done trims that range into the temp folder
 * as the video's music (App.musicPath). With no audio on the device a dialog closes the screen.
 */
public class MusicListActivity extends StorageActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** Title and path of each track. */
    public final List<Map.Entry<String, String>> tracks = new ArrayList<>();
    /** Path of the selected track. */
    public String track;
    /** A track has been tapped. */
    public boolean dirty;
    /**
     * Opened copy of the selected track; it is null when opening failed, and the trim panel is
     * then hidden.
     */
    public MediaFile mediaFile;
    /** The range to keep, in ms. */
    public int start;
    /**
     * End of the range in ms; onProgressChanged keeps it at or after start.
     */
    public int end;
    public SeekBar startBar;
    public SeekBar endBar;
    public TextView startText;
    public TextView endText;
    /**
     * Holds both bars and their times; it is made visible only after a track has loaded.
     */
    public View trimPanel;
    /**
     * Title and path entry of the tapped track; indexOf finds its row by entry equality, which
     * compares both title and path.
     */
    private Map.Entry<String, String> selected;
    /** Row of the track mediaFile holds; -1 from a tap until the tapped track has loaded. */
    private int position = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        // Rows are sorted by title. Column 0 is TITLE and column 1 is DATA, the file path,
        // following the order of the projection.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // The extension is the text after the last dot, lower-cased with Locale.US so that
                // Song.MP3 matches mp3 under any default locale. A path with no dot is compared
                // whole, since lastIndexOf gives -1 and the substring starts at 0.
                if (MediaFile.extensions.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                    tracks.add(new AbstractMap.SimpleEntry<>(cursor.getString(0), path));
                }
            }
            cursor.close();
        }
        RecyclerView list = findViewById(R.id.rvMusic);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads tracks on every bind, so the list is filled before the adapter is set.
        list.setAdapter(new Holder(this));
        trimPanel = findViewById(R.id.llTrim);
        startBar = findViewById(R.id.sbStart);
        endBar = findViewById(R.id.sbEnd);
        startText = findViewById(R.id.tvStart);
        endText = findViewById(R.id.tvEnd);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        // With no usable track the dialog cannot be cancelled, so its OK button and
        // MusicListCloseListener are the only way out.
        if (tracks.isEmpty()) {
            new AlertDialog.Builder(this).setMessage(R.string.no_music).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new MusicListCloseListener(this)).show();
        }
    }

    /**
     * These static accessors let classes outside this one set and read the private position and
     * selected fields.
     */
    public static void setPosition(MusicListActivity activity, int position) {
        activity.position = position;
    }

    public static void setSelected(MusicListActivity activity, Map.Entry<String, String> selected) {
        activity.selected = selected;
    }

    public static Map.Entry<String, String> getSelected(MusicListActivity activity) {
        return activity.selected;
    }

    /** Loads the selected track and offers its whole length as the range. */
    public static void onSelectionChanged(MusicListActivity activity) {
        try {
            // Any exception while opening is handled the same as a null result.
            activity.mediaFile = MediaFile.open(activity.track, null);
        } catch (Exception e) {
            activity.mediaFile = null;
        }
        if (activity.mediaFile == null) {
            activity.trimPanel.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.read_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after a successful load; if opening fails, position keeps whatever value it had
        // before.
        activity.position = activity.tracks.indexOf(activity.selected);
        // Both bars span 0 to the duration, and the range starts as the whole track, e.g. a 185000
        // ms track gives start 0 and end 185000.
        int duration = activity.mediaFile.getDuration();
        activity.startBar.setMax(duration);
        activity.endBar.setMax(duration);
        activity.startBar.setProgress(0);
        activity.endBar.setProgress(duration);
        // start and end are set directly as well, because setProgress calls onProgressChanged only
        // when the value actually changes.
        activity.start = 0;
        activity.end = duration;
        activity.showRange();
        activity.trimPanel.setVisibility(View.VISIBLE);
    }

    /** The trimmed range becomes the video's music. */
    public static void onTrimFinished(MusicListActivity activity, CharSequence title, String path, File dest, int index) {
        // The trimmed copy's path, not the original track, becomes the video's music.
        App.instance.musicPath = path;
        activity.finish();
    }

    public void showRange() {
        startText.setText(getString(R.string.trim_start, FileUtils.formatTime(start)));
        endText.setText(getString(R.string.trim_end, FileUtils.formatTime(end)));
    }

    /** Done: trims the range (the trimmed file keeps the track's extension); with no track tapped, just closes; a range of no length is refused. */
    @Override
    public void onClick(View view) {
        if (!dirty) {
            finish();
            return;
        }
        // Equal values mean an empty range, e.g. start 5000 and end 5000 is refused with a toast.
        if (end <= start) {
            Toast.makeText(this, R.string.empty_range, Toast.LENGTH_LONG).show();
            return;
        }
        String name = new File(track).getName();
        // The output goes in FileUtils.tempDirectory as "music" plus the track's extension, e.g.
        // song.mp3 gives music.mp3.
        String path = new File(FileUtils.tempDirectory, "music" + name.substring(name.lastIndexOf('.'))).getPath();
        // The dialog is indeterminate and cannot be cancelled; it is kept in the progressDialog
        // field inherited from StorageActivity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.trimming), true, false);
        // The trim runs on its own thread, carrying the selected entry's title and its row
        // position.
        new AudioTrimThread(this, path, start, end, selected.getKey(), position).start();
    }

    /** Moving one bar past the other pushes the other along, so the end never comes before the start. */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Pushing the other bar calls this method again for that bar, which updates its own field.
        // Example: with end at 7000, dragging start to 9000 sets endBar to 9000, and the nested
        // call sets end to 9000.
        if (bar == startBar) {
            start = progress;
            if (end < start) {
                endBar.setProgress(start);
            }
        } else {
            end = progress;
            if (end < start) {
                startBar.setProgress(end);
            }
        }
        showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    /** The list's adapter: a row a track, the tapped one checked. */
    public static class Holder extends RecyclerView.Adapter<Holder.Row> {
        public final MusicListActivity activity;
        /**
         * Checked state per row; a row with no entry reads as false.
         */
        public final SparseBooleanArray selected = new SparseBooleanArray();
        public int selectedPosition = -1;

        public Holder(MusicListActivity activity) {
            this.activity = activity;
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            row.title.setText(activity.tracks.get(position).getKey());
            // The check follows selected, so a recycled row shows this position's state and not
            // its previous one's.
            row.check.setChecked(selected.get(position));
            // A new listener is made on each bind so it carries this row's current position.
            row.itemView.setOnClickListener(new MusicItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.tracks.size();
        }

        public static class Row extends RecyclerView.ViewHolder {
            public final TextView title;
            public final RadioButton check;

            public Row(View view) {
                super(view);
                title = view.findViewById(R.id.tvMusicName);
                check = view.findViewById(R.id.rbMusic);
            }
        }
    }
}
