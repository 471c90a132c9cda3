/*
 * Callback for the end of the media scan of the device's images.
 */
package app.media;

/**
 * Told when the media loader has read the device's images.
 */
public interface MediaCallback {
    void onMediaLoaded();
}
