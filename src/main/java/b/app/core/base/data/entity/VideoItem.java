/*
 * Plain holder with no behaviour; callers set and read its four public fields directly.
 */
package b.app.core.base.data.entity;

/** A made video of the album, as the media store lists it. */
public class VideoItem {
    public long duration;
    public String path;
    public String title;
    /** Milliseconds since the epoch (the media store's date taken). */
    public long dateTaken;
}
