/*
 * A Disposable whose cleanup hook runs once, and always on the Android main thread. An atomic flag
 * records disposal, and isDisposed reads it. The first dispose call wins the flag. It then runs
 * onDispose directly when already on the main looper, or posts it there through the main-thread
 * scheduler. assertMainThread lets subclasses require the main thread at their entry points.
 */
package rxutil;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    /**
     * A thread with no looper gets null from myLooper, which never equals the main looper, so the
     * call throws.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    /**
     * Subclasses release their resources here. It is called at most once.
     */
    public abstract void onDispose();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of several concurrent or repeated dispose calls
        // proceed. Later calls return without doing anything.
        if (this.disposed.compareAndSet(false, true)) {
            // onDispose always runs on the main thread; other callers post it there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadDisposable.this.onDispose();
                    }
                });
            }
        }
    }
}
