/*
 * Runs a TaskJob in three steps. onStart runs at once on the calling thread, runInBackground runs
 * on a worker thread, and then onFinish or onCancelled is posted to the main thread. A
 * RuntimeException from the background part is posted to the main thread and rethrown there, and
 * the end step is then skipped.
 */
package app.editor.panel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a TaskJob's background part on a worker thread and its end on the main thread.
 */
public class BackgroundTask {
    /**
     * The executor is static and has one thread. Jobs from every BackgroundTask therefore run one
     * at a time, in the order they are submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Future<?> future;

    public void execute(final TaskJob job) {
        // onStart finishes before the job is queued, so anything it sets up is ready when
        // runInBackground starts.
        job.onStart();
        future = WORKER.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    job.runInBackground();
                } catch (final RuntimeException e) {
                    // As with AsyncTask, a failed background part stops the app, here on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            throw e;
                        }
                    });
                    // Returning here keeps a failed job from also getting onFinish.
                    return;
                }
                // When execute is called on the main thread, the posted check can run only after
                // execute has returned. By then future has been assigned, so isCancelled reads the
                // right Future.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCancelled()) {
                            job.onCancelled(true);
                        } else {
                            job.onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * isCancelled is false before execute has run, because future is still null.
     */
    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
