/*
 * Infers foreground and background moves by counting created and started activities through
 * lifecycle callbacks. Every start and stop posts stateCheck to the handler instead of deciding at
 * once. So when one activity stops and the next starts, both counts change before the check runs
 * and no false background move is reported. AppStateMonitor reads its flags and sends its
 * broadcasts. The handler binds to the looper of the thread that builds the tracker.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public Context context;
    public List<ActivityResumeListener> listeners = null;

    /**
     * Activities between onStart and onStop; 0 means none is visible.
     */
    public int startedCount = 0;

    /**
     * Activities created and not yet destroyed. Background moves are reported only while this is
     * above 0.
     */
    public int createdCount = 0;

    public boolean inBackground = false;

    /**
     * Screen state sampled at the last background move. The broadcasts carry its inverse, so their
     * extra is true when the screen was off.
     */
    public boolean screenOnAtBackground = false;

    public boolean recheckPending = false;

    public Handler handler = new Handler();

    // Decides on the main thread whether the app moved to the foreground or the background.
    public Runnable stateCheck = new Runnable() {
        @Override
        public void run() {
            // Activation fires once per background period because inBackground is cleared here.
            if (ForegroundTracker.this.startedCount >= 1 && ForegroundTracker.this.inBackground) {
                ForegroundTracker.this.log("Go to FG", 0);
                ForegroundTracker.this.inBackground = false;
                AppStateMonitor.sendBroadcast(ForegroundTracker.this.context, AppStateMonitor.ACTION_APP_ACTIVATED, !ForegroundTracker.this.screenOnAtBackground, false);
                ForegroundTracker.this.screenOnAtBackground = false;
            } else if (ForegroundTracker.this.startedCount == 0) {
                // When recheckPending is set, the decision waits for one more pass through the
                // handler.
                if (ForegroundTracker.this.recheckPending) {
                    ForegroundTracker.this.recheckPending = false;
                    ForegroundTracker.this.handler.post(ForegroundTracker.this.stateCheck);
                } else if (!ForegroundTracker.this.recheckPending && ForegroundTracker.this.createdCount > 0) {
                    ForegroundTracker foregroundTracker = ForegroundTracker.this;
                    foregroundTracker.screenOnAtBackground = ((PowerManager) foregroundTracker.context.getSystemService("power")).isScreenOn();
                    ForegroundTracker.this.log("Go to BG", 0);
                    ForegroundTracker.this.inBackground = true;
                    AppStateMonitor.sendBroadcast(ForegroundTracker.this.context, AppStateMonitor.ACTION_APP_DEACTIVATED, !ForegroundTracker.this.screenOnAtBackground, false);
                }
            }
        }
    };

    public ForegroundTracker(Context context) {
        this.context = context;
    }

    public void addListener(ActivityResumeListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ActivityResumeListener listener) {
        List<ActivityResumeListener> list = this.listeners;
        if (list != null && list.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The start broadcast goes out for the first created activity, and only while the app is
        // not marked as in the background.
        if (this.createdCount == 0 && !this.inBackground) {
            AppStateMonitor.sendBroadcast(this.context, AppStateMonitor.ACTION_APP_STARTED, false, false);
        }
        this.createdCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.createdCount--;
        // Posted so that it runs after any state checks already queued. Once the last activity is
        // gone, inBackground is cleared so that a later first create sends the start broadcast
        // again.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ForegroundTracker.this.log("Destroyed count=" + ForegroundTracker.this.createdCount, 0);
                if (ForegroundTracker.this.createdCount == 0 && ForegroundTracker.this.inBackground) {
                    ForegroundTracker.this.inBackground = false;
                }
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Listeners run in the order they were added. addListener keeps out duplicates, and null
        // entries are skipped.
        List<ActivityResumeListener> list = this.listeners;
        if (list != null) {
            for (ActivityResumeListener listener : list) {
                if (listener != null) {
                    listener.onResumed(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
        this.handler.post(this.stateCheck);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedCount--;
        this.handler.post(this.stateCheck);
    }

    public void log(String message, int level) {
    }

    public interface ActivityResumeListener {
        void onResumed(Activity activity);
    }
}
