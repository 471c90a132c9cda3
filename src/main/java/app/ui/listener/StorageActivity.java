/*
 * Base activity that prepares the app's storage folders and sends UI work through one Handler.
 * showProgress, dismissProgress and runTask all wrap their work in a UiAction. postAction then
 * sends it as a message for handleMessage to run, so this work runs in order on the handler's
 * looper. runTask starts a fresh BackgroundTask whose job forwards to the caller's TaskListener.
 */
package app.ui.listener;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.editor.panel.BackgroundTask;
import app.editor.panel.TaskJob;
import app.editor.panel.TaskListener;
import app.editor.panel.UiAction;

import java.io.File;

public class StorageActivity extends AppCompatActivity {
	
	public BackgroundTask task;
	public ProgressDialog progressDialog;
	
	@Override
	public void onResume() {
		super.onResume();
		String[] dirs = {
				"/.Images",
				"/.VideoTMP",
				"/MyVideos",
				"/.Effects",
				"/.Frames"
		};
		for(String dir : dirs) {
			// Runs on every resume and skips folders that already exist. mkdirs also creates the
			// parent folder, and its boolean result is ignored, so a failed create goes unnoticed.
			File file = new File(Environment.getExternalStorageDirectory()+"/PhotoVideoMaker"+ dir);
			if(!file.exists()) {
				//noinspection ResultOfMethodCallIgnored
				file.mkdirs();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating a task here means the field is not null before the first runTask replaces it.
		task = new BackgroundTask();
	}
	
	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message must carry a UiAction in obj, as postAction provides; anything else
            // throws ClassCastException.
            UiAction action = (UiAction) msg.obj;
            action.run();
        }
	};

	public void scanFile(String filePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filePath}, null, null);
	}
	
	public void showProgress() {
		postAction(new UiAction() {
			@Override
			public void run() {
				// An existing dialog is shown again. Otherwise a new non-cancelable one is built,
				// since dismissProgress clears the field.
				if(progressDialog != null) {
					progressDialog.show();
				} else {
					progressDialog = new ProgressDialog(StorageActivity.this);
					progressDialog.setCancelable(false);
					progressDialog.setMessage("Processing...");
					progressDialog.show();
				}
			}
		});
	}
	
	public void dismissProgress() {
		postAction(new UiAction() {
			@Override
			public void run() {
				if(progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}
	
	public void runTask(TaskListener listener) {
		// The BackgroundTask is created and started inside a posted action, so this happens on the
		// handler's thread and not the caller's.
		postAction(new StartTaskListener(this, listener));
	}
	
	public void postAction(UiAction action) {
        Message msg = handler.obtainMessage(0, action);
		handler.sendMessage(msg);
	}
		
	///////////////////////////////////////////////////////////////////
	// Async Tasks
	///////////////////////////////////////////////////////////////////
	
	public class StartTaskListener implements UiAction {
		
		public final StorageActivity activity;
		public final TaskListener listener;
		
		public StartTaskListener(StorageActivity activity, TaskListener listener) {
			this.activity = activity;
			this.listener = listener;
		}
		
		@Override
		public void run() {
			activity.task = new BackgroundTask();
			// The job's data is null; the listener is reached through the outer StartTaskListener
			// instead.
			activity.task.execute(new WorkTask(null));
		}
		
		public class WorkTask extends TaskJob {
			public WorkTask(Object data) {
				super(data);
			}
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onCancelled(boolean result) {
				super.onCancelled(result);
			}
			@Override
			public void runInBackground() {
				super.runInBackground();
				listener.runInBackground();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// This reads activity.task when the job finishes rather than a saved reference, so
				// it checks whichever task the field holds at that moment.
				listener.onFinish(activity.task.isCancelled());
			}
		}
	}
}
