/*
 * One step posted to run on the main thread.
 */
package app.editor.panel;

/**
 * A step that StorageActivity's handler runs on the main thread.
 */
public interface UiAction {
    void run();
}
