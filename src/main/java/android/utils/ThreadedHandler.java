/*
 * Binds an Android Handler to its own HandlerThread, so messages posted to it run on that
 * background thread; create starts the thread and builds the handler, and stop ends the thread.
 */
package android.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Threaded handler, a handler that's tied to a thread.
 *
 */
public class ThreadedHandler extends Handler {

	// Handler thread
	private HandlerThread thread;

	public ThreadedHandler(HandlerThread thread, Callback cb) {
		super(thread.getLooper(), cb);
		this.thread = thread;
	}

	public static ThreadedHandler create(String name, int priority, Callback cb) {
		HandlerThread t = new HandlerThread(name, priority);
		// The thread must be started first, because getLooper returns null for a thread that is
		// not alive.
		t.start();
		return new ThreadedHandler(t, cb);
	}

	public void stop() {
		// Above API 18, quitSafely runs first so messages already due still run; quit is then
		// called on every API level.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
			stopAboveApi18();
		thread.quit();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	protected void stopAboveApi18() {
		thread.quitSafely();
	}
}
