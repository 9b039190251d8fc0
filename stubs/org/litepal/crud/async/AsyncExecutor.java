// Stand-in for LitePal: runs one database operation on the shared worker thread at once; the result
// goes to the listener on the main thread (Handler on the main Looper), whether the operation
// finishes before or after listen(). A failed operation logs and delivers the given fallback.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncExecutor<R, C> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LitePal-async");
        t.setDaemon(true);
        return t;
    });

    private R mResult;
    private boolean mDone;
    private C mCallback;

    AsyncExecutor(final Callable<R> work, final R fallback) {
        WORKER.execute(() -> {
            R r;
            try {
                r = work.call();
            } catch (Exception e) {
                Log.e("LitePal", "async operation failed", e);
                r = fallback;
            }
            synchronized (AsyncExecutor.this) {
                mResult = r;
                mDone = true;
            }
            deliver();
        });
    }

    void setCallback(C callback) {
        synchronized (this) {
            mCallback = callback;
        }
        deliver();
    }

    private void deliver() {
        final C c;
        final R r;
        synchronized (this) {
            if (!mDone || mCallback == null) {
                return;
            }
            c = mCallback;
            r = mResult;
            mCallback = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> onFinish(c, r));
    }

    abstract void onFinish(C callback, R result);
}
