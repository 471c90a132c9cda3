/*
 * Callback pair for a job run through StorageActivity.runTask.
 */
package app.editor.panel;

/**
 * The two halves of a job that StorageActivity.runTask runs: the background part off the main
 * thread, then onFinish on the main thread.
 */
public interface TaskListener {
    void runInBackground();

    void onFinish(boolean cancelled);
}
