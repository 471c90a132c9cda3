package app.editor.panel;

/**
 * A job for BackgroundTask: onStart runs on the caller's thread, runInBackground on a worker
 * thread, then onFinish (or onCancelled, when the task was cancelled) on the main thread.
 */
public abstract class TaskJob {
    public final Object data;

    public TaskJob(Object data) {
        this.data = data;
    }

    public void onStart() {
    }

    public void onCancelled(boolean result) {
    }

    public void runInBackground() {
    }

    public void onFinish() {
    }
}
