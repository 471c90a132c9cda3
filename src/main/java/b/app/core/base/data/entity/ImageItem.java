/*
 * Plain fields: App.loadMedia sets path and name, and App's add and remove calls keep
 * selectionNumber.
 */
package b.app.core.base.data.entity;

/**
 * A photo of the device: its file, the name of its folder, and its number in the selection
 * (0 while not selected).
 */
public class ImageItem {
    public String path;
    public String name;
    public int selectionNumber;
}
