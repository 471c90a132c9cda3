/*
 * Edits one image on a square canvas sized from ScreenUtils.size and passes the result to a save
 * callback. onCreate reads the image path, starts a bitmap-loading callback, adds the filter,
 * background, emoji and text fragments and fills a horizontal border list; the restore methods
 * later find those fragments by the tags used when they were added. Menu buttons go through
 * onClick, which highlights one of seven menu views and switches a ViewFlipper to the matching
 * panel. Back closes any open panel before offering to leave. Text and image stickers go into one
 * layer and share currentSticker, the sticker last put into edit mode.
 */
package com.lantadex.photovideomaker.photoslideshow.module_editor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lantadex.photovideomaker.photoslideshow.R;
import com.lantadex.photovideomaker.photoslideshow.ui.view.CropperView;

import ads.AdManager;
import app.editor.panel.AddTextFragment;
import app.editor.panel.BackgroundFragment;
import app.editor.panel.EditorBitmapCallback;
import app.editor.panel.EditorPreviewCallback;
import app.editor.panel.EditorSaveCallback;
import app.editor.panel.FilterFragment;
import app.editor.panel.adapter.BorderAdapter;
import app.slideshow.media.editing.editor.emoji.EmojiFragment;
import app.slideshow.media.editing.editor.emoji.history.StickerHistory;
import app.slideshow.media.editing.editor.sticker.StickerView;
import app.ui.listener.StorageActivity;
import app.slideshow.media.editing.ui.touch.ImageTouchView;
import app.slideshow.video.maker.util.BitmapUtils;
import app.slideshow.video.maker.util.EditorConstants;
import slideshow.maker.app.core.util.ScreenUtils;

import java.io.File;

public class EditorActivity extends StorageActivity
        implements View.OnClickListener {
    /**
     * Working bitmap. Rotate and flip replace it with the copy returned by BitmapUtils and push
     * that copy to cropperView; loadBackground(-1) shows it as the background.
     */
    public Bitmap currentBitmap;
    public AddTextFragment textFragment;
    public FilterFragment filterFragment;
    public BackgroundFragment backgroundFragment;
    /**
     * Border resource ids given to BorderAdapter. Entry 0 is the none icon, followed by 34 border
     * drawables in the order listed, so the list has 35 entries.
     */
    public int[] borderDrawables;
    public CropperView cropperView;
    public EmojiFragment emojiFragment;
    public String imagePath;
    /**
     * Source for blurring. applyBlur reads it first and then replaces it with a fresh decode of
     * imagePath, so each blur starts from the bitmap decoded by the previous call.
     */
    public Bitmap scaledBitmap;
    public ImageView bottomImageView;
    /**
     * Sticker last put into edit mode. It is null until the first sticker is added, which is why
     * the add methods check it before turning its edit mode off.
     */
    public StickerView currentSticker;
    public LinearLayout saveButton;
    public ImageView backButton;
    public RecyclerView borderRecycler;
    public ImageView backgroundBlurView;
    public RelativeLayout stickerLayer;
    public ViewFlipper editorFlipper;
    public ImageView topImageView;
    public SeekBar blurSeekBar;
    /**
     * Filled lazily by selectMenuItem on its first call; index i matches flipper child i + 1.
     */
    public View[] menuViews;
    public RelativeLayout mainContainer;
    /**
     * Empty until the save button is pressed, then the path built for the output JPEG.
     */
    public String savedImagePath = "";

    /**
     * Requires addTextFragment to have run first (onCreate calls it), because this.textFragment is
     * dereferenced. When the fragment is hidden, it is looked up by its "Text" tag, stored back in
     * the field and shown.
     */
    public void restoreTextFragment() {
        if (!this.textFragment.isShown()) {
            AddTextFragment addTextFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("Text");
            this.textFragment = addTextFragment;
            addTextFragment.show();
        }
    }

    /**
     * Same pattern as restoreTextFragment, using the "Filter" tag given in addFilterFragment.
     */
    public void restoreFilterFragment() {
        if (!this.filterFragment.isShown()) {
            FilterFragment filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
            this.filterFragment = filterFragment;
            filterFragment.show();
        }
    }

    /**
     * Same pattern for the emoji panel with the "Emoji" tag. The tag strings here must match those
     * in the add methods, or findFragmentByTag returns null.
     */
    public void restoreEmojiFragment() {
        if (!this.emojiFragment.isShown()) {
            EmojiFragment emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
            this.emojiFragment = emojiFragment;
            emojiFragment.show();
        }
    }

    /**
     * Adds a new text fragment into frame_text under tag "Text" and replaces the field with it. A
     * second call adds another fragment under the same tag.
     */
    public void addTextFragment() {
        this.textFragment = new AddTextFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.frame_text, this.textFragment, "Text");
        t.show(this.textFragment);
        t.commit();
    }

    /**
     * Uses the lowercase tag "background"; nothing in this class looks the fragment up by that
     * tag.
     */
    public void addBackgroundFragment() {
        this.backgroundFragment = new BackgroundFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.frame_background, this.backgroundFragment, "background");
        t.show(this.backgroundFragment);
        t.commit();
    }

    public void addEmojiFragment() {
        this.emojiFragment = new EmojiFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.frame_emoji, this.emojiFragment, "Emoji");
        t.show(emojiFragment);
        t.commit();
    }

    public void addFilterFragment() {
        this.filterFragment = new FilterFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.frame_filter, this.filterFragment, "Filter");
        t.show(this.filterFragment);
        t.commit();
    }

    /**
     * Turns the typed text into an image sticker; empty text does nothing. The EditText is
     * stripped of background, cursor, error and selection, then drawn at its current size into an
     * ARGB_8888 bitmap. Its width and height must therefore be non-zero, or Bitmap.createBitmap
     * throws.
     */
    public void addTextSticker(EditText editText) {
        String text = editText.getText().toString();
        if (text.length() != 0) {
            editText.setBackgroundColor(getResources().getColor(R.color.app_tranparent));
            editText.setCursorVisible(false);
            editText.setSelectAllOnFocus(false);
            editText.setError(null);
            editText.setSelected(false);
            editText.clearComposingText();
            final Bitmap bitmap = Bitmap.createBitmap(editText.getWidth(), editText.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            editText.layout(0, 0, editText.getWidth(), editText.getHeight());
            editText.draw(canvas);
            final StickerView stickerView = new StickerView(this, false);
            // The sticker shows the result of BitmapUtils.processBitmap(bitmap, 1), while the
            // unprocessed bitmap goes into StickerHistory.
            Bitmap processed = BitmapUtils.processBitmap(bitmap, 1);
            stickerView.setBitmap(processed);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.stickerLayer.addView(stickerView, params);
            StickerHistory history = new StickerHistory(stickerView, bitmap);
            // Moves edit mode from the previous sticker to the new one, so after an add only the
            // new sticker has been put into edit mode.
            StickerView previousSticker = this.currentSticker;
            if (previousSticker != null) {
                previousSticker.setInEdit(false);
            }
            this.currentSticker = stickerView;
            stickerView.setInEdit(true);
            StickerView.StickerOperationListener listener = new StickerView.StickerOperationListener() {
                // Removes the sticker held by the history object from the layer.
                public void onDelete() {
                    EditorActivity.this.stickerLayer.removeView(history.sticker);
                }

                // currentSticker is non-null here, because the sticker being added was made
                // current before this listener was attached.
                public void onSelect(StickerView stickerView) {
                    EditorActivity.this.currentSticker.setInEdit(false);
                    EditorActivity.this.currentSticker = stickerView;
                    EditorActivity.this.currentSticker.setInEdit(true);
                }

                // Re-adding a view makes it the last child of the RelativeLayout, and the last
                // child is drawn above the others. The same full-size params are reused.
                public void onBringToFront(StickerView stickerView) {
                    EditorActivity.this.stickerLayer.removeView(history.sticker);
                    EditorActivity.this.stickerLayer.addView(stickerView, params);
                }
            };
            stickerView.setOperationListener(listener);
        }
    }

    /**
     * Adds a drawable resource as a sticker. Any exception from setImageResource or the later
     * steps is swallowed, so a bad id leaves nothing added and shows no error.
     */
    public void addImageSticker(int resId) {
        final StickerView stickerView = new StickerView(this);
        try {
            stickerView.setImageResource(resId);

            stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                @Override
                public void onDelete() {
                    stickerLayer.removeView(stickerView);
                }

                @Override
                public void onSelect(StickerView view) {
                    // By the time a sticker can be selected, the code below has made this sticker
                    // current, so currentSticker is non-null.
                    currentSticker.setInEdit(false);
                    currentSticker = view;
                    currentSticker.setInEdit(true);
                }

                @Override
                public void onBringToFront(StickerView stickerView) {

                }
            });
            // Full-size params make each sticker cover the whole layer.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.stickerLayer.addView(stickerView, params);
            StickerView previousSticker = this.currentSticker;
            if (previousSticker != null) {
                previousSticker.setInEdit(false);
            }
            this.currentSticker = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The menu button at index i shows flipper child i + 1, from blur at 1 through tools at 7.
        // Filter, emoji and text also re-show their fragments if hidden. The remaining ids are
        // tool actions and save.
        int id = v.getId();
        if (id == R.id.iv_blur) {
            selectMenuItem(0);
            editorFlipper.setDisplayedChild(1);
        } else if (id == R.id.iv_filter) {
            selectMenuItem(1);
            editorFlipper.setDisplayedChild(2);
            restoreFilterFragment();
        } else if (id == R.id.iv_background) {
            selectMenuItem(2);
            editorFlipper.setDisplayedChild(3);
        } else if (id == R.id.iv_border) {
            selectMenuItem(3);
            editorFlipper.setDisplayedChild(4);
        } else if (id == R.id.iv_emoji) {
            selectMenuItem(4);
            this.editorFlipper.setDisplayedChild(5);
            restoreEmojiFragment();
        } else if (id == R.id.iv_addtext) {
            selectMenuItem(5);
            this.editorFlipper.setDisplayedChild(6);
            restoreTextFragment();
        } else if (id == R.id.iv_tools) {
            selectMenuItem(6);
            editorFlipper.setDisplayedChild(7);
        } else if (id == R.id.imageBack) {
            onBackPressed();
        } else if (id == R.id.imageScreenIn) {
            cropperView.screenIn();
        } else if (id == R.id.imageScreenExit) {
            cropperView.screenExit();
        } else if (id == R.id.imageRotateLeft) {
            // Rotate and flip do nothing until currentBitmap has been set; each press replaces it
            // with the transformed copy.
            if (this.currentBitmap != null) {
                this.currentBitmap = BitmapUtils.rotateBitmap(this.currentBitmap, -90.0f);
                cropperView.setImageBitmap(this.currentBitmap);
            }
        } else if (id == R.id.imageRotateRight) {
            if (this.currentBitmap != null) {
                this.currentBitmap = BitmapUtils.rotateBitmap(this.currentBitmap, 90.0f);
                cropperView.setImageBitmap(this.currentBitmap);
            }
        } else if (id == R.id.imageFlipH) {
            if (this.currentBitmap != null) {
                this.currentBitmap = BitmapUtils.flipHorizontal(this.currentBitmap);
                cropperView.setImageBitmap(this.currentBitmap);
            }
        } else if (id == R.id.imageFlipV) {
            if (this.currentBitmap != null) {
                this.currentBitmap = BitmapUtils.flipVertical(this.currentBitmap);
                cropperView.setImageBitmap(this.currentBitmap);
            }
        } else if (id == R.id.llSave) {
            // The output path sits under a hidden ".Images" folder in external storage, with a
            // dot-prefixed name taken from the current millisecond time, e.g. "/.<millis>.jpg". It
            // is set in savedImagePath before the save callback is started.
            showProgress();
            this.savedImagePath = new StringBuilder().append(Environment.getExternalStorageDirectory() + "/PhotoVideoMaker/.Images").append("/.").append(System.currentTimeMillis()).append(".jpg").toString();
            File f = new File(Environment.getExternalStorageDirectory() + "/PhotoVideoMaker/.Images");
            if (!f.exists()) {
                f.mkdir();
            }
            // Takes the current sticker out of edit mode before the save callback runs.
            StickerView stickerView = this.currentSticker;
            if (stickerView != null) {
                stickerView.setInEdit(false);
            }
            runTask(new EditorSaveCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        this.cropperView = findViewById(R.id.img_main);
        // While the image is being dragged or pinched, the current sticker leaves edit mode and
        // the cropper grid is shown. The grid hides again when the gesture ends.
        this.cropperView.getmImageView().setGestureCallback(
                new ImageTouchView.GestureCallback() {
                    @Override
                    public void onGestureStart() {
                        if (EditorActivity.this.currentSticker != null) {
                            EditorActivity.this.currentSticker.setInEdit(false);
                        }
                        EditorActivity.this.cropperView.getmGridView().setShowGrid(true);
                    }

                    @Override
                    public void onGestureEnd() {
                        EditorActivity.this.cropperView.getmGridView().setShowGrid(false);
                    }
                });
        // bindViews must run before the sticker layer and border list are used below, because it
        // assigns stickerLayer, borderRecycler and the other views.
        bindViews();
        // An "editImage" extra overwrites the shared EditorConstants.editImagePath. Without
        // extras, whatever value was left there earlier is used.
        if (getIntent().getExtras() != null) {
            EditorConstants.editImagePath = getIntent().getExtras().getString("editImage");
        }
        this.imagePath = EditorConstants.editImagePath;
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        runTask(new EditorBitmapCallback(this, this.imagePath));
        // Both extra views are ScreenUtils.size squares at (0, 0) of the sticker layer.
        // bottomImageView is added later, so it is drawn above topImageView.
        this.topImageView = newImageView(this, 0, 0, ScreenUtils.size, ScreenUtils.size);
        this.stickerLayer.addView(this.topImageView);
        this.bottomImageView = newImageView(this, 0, 0, ScreenUtils.size, ScreenUtils.size);
        this.stickerLayer.addView(this.bottomImageView);
        // Each fragment is added once here; the restore methods called from onClick depend on
        // these fields being set.
        addBackgroundFragment();
        addFilterFragment();
        this.borderDrawables = new int[]{R.drawable.icon_none,R.drawable.border_1, R.drawable.border_2, R.drawable.border_27, R.drawable.border_28, R.drawable.border_3, R.drawable.border_9, R.drawable.border_15, R.drawable.border_21, R.drawable.border_29, R.drawable.border_4, R.drawable.border_10, R.drawable.border_16, R.drawable.border_22, R.drawable.border_30, R.drawable.border_5, R.drawable.border_11, R.drawable.border_17, R.drawable.border_23, R.drawable.border_31, R.drawable.border_6, R.drawable.border_12, R.drawable.border_18, R.drawable.border_24, R.drawable.border_32, R.drawable.border_7, R.drawable.border_13, R.drawable.border_19, R.drawable.border_25, R.drawable.border_33, R.drawable.border_8, R.drawable.border_14, R.drawable.border_20, R.drawable.border_26, R.drawable.border_34};
        // The list ends up horizontal: setOrientation overrides the VERTICAL passed to the
        // constructor.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        int selected = getResources().getColor(R.color.bottomstripup);
        int normal = getResources().getColor(R.color.colorPrimaryDark);
        // BorderAdapter receives the border ids, an EditorPreviewCallback tied to this activity,
        // and the colours for selected and normal items.
        BorderAdapter adapter = new BorderAdapter(this, this.borderDrawables, new EditorPreviewCallback(this), selected, normal, true);
        this.borderRecycler.setLayoutManager(linearLayoutManager);
        this.borderRecycler.setAdapter(adapter);
        this.borderRecycler.setItemAnimator(new DefaultItemAnimator());
        addEmojiFragment();
        addTextFragment();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * Also forces the main container to a ScreenUtils.size square and starts the flipper on child
     * 7, the tools panel. Because of that, the first back press returns to child 0 instead of
     * offering to exit.
     */
    public void bindViews() {
        this.saveButton = findViewById(R.id.llSave);
        this.saveButton.setOnClickListener(this);
        this.backButton = findViewById(R.id.imageBack);
        this.backButton.setOnClickListener(this);
        this.mainContainer = findViewById(R.id.rlMainALl);
        this.mainContainer.getLayoutParams().width = ScreenUtils.size;
        this.mainContainer.getLayoutParams().height = ScreenUtils.size;
        this.stickerLayer = findViewById(R.id.rlMain);
        this.editorFlipper = findViewById(R.id.view_flipper_editor);
        this.editorFlipper.setDisplayedChild(7);
        this.borderRecycler = findViewById(R.id.recyclerView_Border);
        this.backgroundBlurView = findViewById(R.id.ivBackgroundBlur);
        this.blurSeekBar = findViewById(R.id.sb_blur);
    }

    /**
     * After its own blur and reload it calls applyBlur, which repeats both steps. The view ends up
     * showing the blur of the bitmap decoded here, and scaledBitmap is decoded once more.
     */
    public void blurBackground(int intensity) {
        this.backgroundBlurView.setImageBitmap(BitmapUtils.blur(this.scaledBitmap, intensity, false));
        this.scaledBitmap = BitmapUtils.decodeScaledBitmap(this.imagePath, ScreenUtils.size);
        applyBlur(intensity);
    }

    /**
     * Index -1 clears the highlight, and 0 to 6 select blur, filter, background, border, emoji,
     * text or tools. Any other value throws ArrayIndexOutOfBoundsException. The seven views are
     * looked up once and cached.
     */
    public final void selectMenuItem(int itemIndex) {
        int i = 0;
        if (this.menuViews == null) {
            this.menuViews = new View[7];
            this.menuViews[0] = findViewById(R.id.iv_blur);
            this.menuViews[1] = findViewById(R.id.iv_filter);
            this.menuViews[2] = findViewById(R.id.iv_background);
            this.menuViews[3] = findViewById(R.id.iv_border);
            this.menuViews[4] = findViewById(R.id.iv_emoji);
            this.menuViews[5] = findViewById(R.id.iv_addtext);
            this.menuViews[6] = findViewById(R.id.iv_tools);
        }
        // Every menu view is reset to the normal strip colour before the chosen one is marked with
        // colorPrimaryDark.
        while (i < this.menuViews.length) {
            this.menuViews[i].setBackgroundResource(R.color.bottomstrip);
            i++;
        }
        if (itemIndex >= 0) {
            this.menuViews[itemIndex].setBackgroundResource(R.color.colorPrimaryDark);
        }
    }

    /**
     * -1 means use currentBitmap directly. Any other value is a drawable id loaded through Glide,
     * which sets the bitmap later when it is ready and does nothing when the load is cleared.
     */
    public void loadBackground(int nImgID) {
        if (nImgID == -1) {
            this.backgroundBlurView.setImageBitmap(this.currentBitmap);
        } else {
            Glide.with(this).asBitmap().load(nImgID).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    EditorActivity.this.backgroundBlurView.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Shows the blur of scaledBitmap at the given intensity, then decodes imagePath again at
     * ScreenUtils.size, ready for the next call.
     */
    public final void applyBlur(int intensity) {
        this.backgroundBlurView.setImageBitmap(BitmapUtils.blur(this.scaledBitmap, intensity, false));
        this.scaledBitmap = BitmapUtils.decodeScaledBitmap(this.imagePath, ScreenUtils.size);
    }

    /**
     * Loads a drawable through Glide into topImageView once ready and shows it at 20% opacity.
     */
    public void loadOverlayImage(int nImgID) {
        Glide.with(this).asBitmap().load(nImgID).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                EditorActivity.this.topImageView.setImageBitmap(resource);
                EditorActivity.this.topImageView.setAlpha(0.20f);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open panel (any child other than 0) is closed first. Only from child 0 does back show
        // an interstitial, and the exit confirmation is built inside that ad's close listener.
        if (this.editorFlipper.getDisplayedChild() != 0) {
            hideSubMenu();
        } else {
            AdManager.getInstance(this).showInterstitial(
                    new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
                            // The dialog cannot be cancelled, so the user must pick Yes, which
                            // finishes the activity, or No, which only closes the dialog.
                            builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    EditorActivity.this.finish();
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                    }, true);
        }
    }

    /**
     * Returns the flipper to child 0 and, through index -1, clears every menu highlight.
     */
    public void hideSubMenu() {
        this.editorFlipper.setDisplayedChild(0);
        selectMenuItem(-1);
    }

    @Override
    public void onDestroy() {
        // These lifecycle overrides only delegate to the superclass.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Static accessors used by the editor callbacks.
    public static ImageView getBackgroundBlurView(EditorActivity activity) {
        // Returns the view that loadBackground and applyBlur draw into.
        return activity.backgroundBlurView;
    }

    /**
     * Delegates to applyBlur, including its reload of scaledBitmap.
     */
    public static void applyBlurOn(EditorActivity activity, int intensity) {
        activity.applyBlur(intensity);
    }

    /**
     * bottomImageView is the square added last to the sticker layer in onCreate.
     */
    public static ImageView getBottomImageView(EditorActivity activity) {
        return activity.bottomImageView;
    }

    /**
     * topImageView is the view that loadOverlayImage fills at 20% alpha.
     */
    public static ImageView getTopImageView(EditorActivity activity) {
        return activity.topImageView;
    }

    /**
     * An ImageView of width x height at (x, y) of a RelativeLayout, its picture stretched to
     * fill it.
     */
    private static ImageView newImageView(Context context, int x, int y, int width, int height) {
        ImageView view = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }
}
