/*
 * Delays handing each WorkSpec to a Scheduler until the spec's next run time, using a
 * RunnableScheduler to run the hand-off later. pendingRunnables keeps at most one pending runnable
 * per work id, so scheduling the same id again cancels and replaces the earlier delay, and cancel
 * removes it. The map is a plain HashMap, so concurrent calls need outside synchronization.
 */
package app.scheduler;

import androidx.annotation.RestrictTo;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * Handles scheduling and cancelling of work using {@link RunnableScheduler} instances.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Scheduler scheduler;
    public final RunnableScheduler runnableScheduler;

    public final Map<String, Runnable> pendingRunnables;

    public DelayedWorkTracker(@NonNull Scheduler workScheduler,
                              @NonNull RunnableScheduler scheduler) {
        this.scheduler = workScheduler;
        this.runnableScheduler = scheduler;
        this.pendingRunnables = new HashMap<>();
    }

    public void schedule(@NonNull final WorkSpec workSpec) {
        // Dropping any earlier runnable for this id first keeps two hand-offs for the same spec
        // from both firing.
        Runnable runnable = pendingRunnables.remove(workSpec.id);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                scheduler.schedule(workSpec);
            }
        };

        pendingRunnables.put(workSpec.id, r);

        long nowMs = System.currentTimeMillis();
        // The delay is the spec's next run time minus now; a run time already 1000 ms in the past
        // gives a delay of -1000.
        long triggerAtMillis = workSpec.calculateNextRunTime() - nowMs;
        runnableScheduler.scheduleWithDelay(triggerAtMillis, r);
    }

    /**
     * An id with no pending runnable is ignored.
     */
    public void cancel(@NonNull String workSpecId) {
        Runnable runnable = pendingRunnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }
}
