/*
 * Base class for jobs run by BackgroundTask. Every hook is empty, so a subclass overrides only the
 * steps it needs.
 */
package app.editor.panel;

/**
 * A job for BackgroundTask: onStart runs on the caller's thread, runInBackground on a worker
 * thread, then onFinish (or onCancelled, when the task was cancelled) on the main thread.
 */
public abstract class TaskJob {

    /** No job reads its data, so it is not kept. */
    public TaskJob(Object data) {
    }

    public void onStart() {
    }

    /**
     * BackgroundTask always passes true here.
     */
    public void onCancelled(boolean result) {
    }

    public void runInBackground() {
    }

    public void onFinish() {
    }
}
