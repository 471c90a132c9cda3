/*
 * Drives the slideshow editor from the shared App.instance state. Every change to the photo list
 * ends in onImagesChanged: strip taps, drags, editor results and returning from photo selection.
 * onImagesChanged rebinds the strip, rescales the timeline and starts CreateImageService with the
 * current theme. PreviewView plays App.videoImages and reads scale from this activity. The make
 * action checks the selection, deletes the frame file when no frame is chosen, starts
 * CreateVideoService with scale and opens ProgressVideoActivity.
 */
package com.lantadex.photovideomaker.photoslideshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.frame.FrameAdapter;
import app.ui.frame.ItemClickListener;
import app.ui.frame.SelectedImagesAdapter;
import app.ui.frame.ThemeAdapter;
import app.ui.listener.DurationSeekListener;
import app.ui.listener.StorageActivity;
import app.util.FileUtils;
import b.app.core.base.data.entity.ImageItem;

import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.App;
import com.lantadex.photovideomaker.photoslideshow.ui.view.PreviewView;
import com.lantadex.photovideomaker.photoslideshow.ui.view.TimelineView;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateImageService;
import com.lantadex.photovideomaker.photoslideshow.util.servicefinal.CreateVideoService;

/**
 * The video screen: a preview of the slideshow, the themes, the seconds per photo, the frames, the
 * strip of the chosen photos (drag to swap, remove, edit), music, and the make action.
 */
public class VideoCreateActivity extends StorageActivity implements View.OnClickListener {
    /**
     * Shared App state, read both by this screen and by PreviewView.
     */
    public App app = App.instance;
    public PreviewView preview;
    public TimelineView timeline;
    /** Seconds per photo. */
    public float scale = 2f;
    /**
     * Drawable id of the chosen frame; no_frame means none, which makes the make action delete the
     * frame file.
     */
    public int selectedFrame = R.drawable.no_frame;
    public SelectedImagesAdapter selectedImagesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_create);
        preview = findViewById(R.id.preview);
        timeline = findViewById(R.id.timeline);
        // The timeline gets the starting 2 s per photo before any seek bar change.
        timeline.setScale(scale);
        ((SeekBar) findViewById(R.id.sbDuration)).setOnSeekBarChangeListener(new DurationSeekListener(this));

        selectedImagesAdapter = new SelectedImagesAdapter(this);
        // Any tap in the strip re-renders the frames, whichever item was tapped.
        selectedImagesAdapter.listener = new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object data) {
                onImagesChanged();
            }
        };
        RecyclerView strip = list(R.id.rvSelectedImages, selectedImagesAdapter);
        // Drag support is attached only to the strip.
        new ItemTouchHelper(new StripDragCallback()).attachToRecyclerView(strip);
        list(R.id.rvThemes, new ThemeAdapter(this));
        list(R.id.rvFrames, new FrameAdapter(this));
        findViewById(R.id.btnPhotos).setOnClickListener(this);
        findViewById(R.id.btnMusic).setOnClickListener(this);
        findViewById(R.id.btnMake).setOnClickListener(this);
    }

    private RecyclerView list(int id, RecyclerView.Adapter adapter) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        view.setAdapter(adapter);
        return view;
    }

    /** Renders the frames when the photos changed (also on the way back from photo selection). */
    @Override
    public void onResume() {
        super.onResume();
        // Frames are re-rendered when a change was flagged or when no rendered frames exist yet,
        // e.g. on first opening; otherwise the preview only restarts.
        if (App.imagesChanged || app.videoImages.isEmpty()) {
            onImagesChanged();
        }
        preview.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // PreviewView posts itself as its runnable, so removing it stops playback while paused;
        // onResume restarts it through refresh.
        preview.removeCallbacks(preview);
    }

    public void onImagesChanged() {
        selectedImagesAdapter.notifyDataSetChanged();
        timeline.setScale(scale);
        // The service is started on every call, with the current theme as the selected_theme
        // extra.
        startService(new Intent(this, CreateImageService.class).putExtra("selected_theme", app.getCurrentTheme()));
    }

    public void onThemeChanged() {
        // Only restarts the preview from its first frame.
        preview.refresh();
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public void setSelectedFrame(int frame) {
        selectedFrame = frame;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPhotos) {
            // Set before opening, because ImageSelectionActivity copies this flag in onCreate and
            // in edit mode finishes back to this screen.
            App.isEditMode = true;
            startActivity(new Intent(this, ImageSelectionActivity.class));
        } else if (id == R.id.btnMusic) {
            startActivity(new Intent(this, MusicListActivity.class));
        } else if (id == R.id.btnMake) {
            // Making is refused while no photo is selected.
            if (app.getSelectedImages().isEmpty()) {
                Toast.makeText(this, R.string.no_photo, Toast.LENGTH_LONG).show();
                return;
            }
            // The video lays the frame file over its pictures whenever it exists.
            if (selectedFrame == R.drawable.no_frame) {
                FileUtils.deleteFile(FileUtils.frameFile);
            }
            // scale goes to the service as a float extra under the key scale.
            startService(new Intent(this, CreateVideoService.class).putExtra("scale", scale));
            // The progress screen opens at once and draws the service's current progress.
            startActivity(new Intent(this, ProgressVideoActivity.class));
        }
    }

    /** The editor's result (1001): the saved picture takes the place of the edited photo. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            int position = data.getIntExtra("position", 0);
            ImageItem edited = new ImageItem();
            edited.path = data.getStringExtra("uri_new");
            // The new item takes the slot's 1-based number, e.g. position 2 gives selectionNumber
            // 3. The replaced item, returned by set, has its number cleared to 0.
            edited.selectionNumber = position + 1;
            app.getSelectedImages().set(position, edited).selectionNumber = 0;
            // minPos drops to one before the edited photo, floored at 0, e.g. position 4 gives at
            // most 3 and position 0 gives 0; here it can only decrease.
            app.minPos = Math.min(app.minPos, Math.max(0, position - 1));
            // The flag makes onResume re-render the frames when this screen comes back.
            App.imagesChanged = true;
        }
    }

    /** Dragging a photo of the strip onto its neighbour swaps the two. */
    public class StripDragCallback extends ItemTouchHelper.SimpleCallback {
        public StripDragCallback() {
            // Drags go left and right, and swipe directions are 0, so no swipe is ever reported to
            // onSwiped.
            super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Adapter positions at the moment of the move, e.g. dragging the photo at 3 onto 2.
            int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
            selectedImagesAdapter.moveItem(fromPosition, toPosition);
            // minPos is taken from the earlier of the two slots less one, e.g. swapping 3 and 2
            // gives at most 1.
            app.minPos = Math.min(app.minPos, Math.max(0, Math.min(fromPosition, toPosition) - 1));
            App.imagesChanged = true;
            // Returning true tells ItemTouchHelper the move took place, so the drag can go on to
            // further moves.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }

        /** The drag ended: the rows bind their new places and the frames are made again. */
        @Override
        public void clearView(RecyclerView view, RecyclerView.ViewHolder holder) {
            super.clearView(view, holder);
            // Frames are rendered once when the drag ends, not on every swap during it.
            if (App.imagesChanged) {
                onImagesChanged();
            }
        }
    }
}
