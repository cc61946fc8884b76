/*
 * Tracks activities through the Application lifecycle callbacks, keeping one ActivityInfo per
 * created activity together with that activity's own state. On create, start, stop and destroy it
 * updates the entry, publishes it on activityEvents, and then folds all entries into one app-wide
 * state. STARTED takes priority over CREATED, which takes priority over STOPPED. The folded state
 * is pushed to lifecycleSubject only when it differs from the last value. Pause and resume are
 * only logged.
 */
package com.naver.prismplayer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.prismplayer.logger.Logger
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

object LifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so the list does not keep the activity alive.
     */
    class ActivityInfo(activity: Activity) {
        val activityRef = WeakReference<Activity>(activity)
        var lifecycle = Lifecycle.CREATED
    }

    const val TAG = "LifecycleObserver"
    private val activityInfos = mutableListOf<ActivityInfo>()
    /**
     * The default DESTROYED means readers see DESTROYED before any activity exists, and the
     * BehaviorSubject replays the latest state to new subscribers.
     */
    val lifecycleSubject = BehaviorSubject.createDefault(Lifecycle.DESTROYED)
    /**
     * Emits the mutable ActivityInfo itself, so a subscriber reading lifecycle later sees whatever
     * value it holds by then.
     */
    val activityEvents = PublishSubject.create<ActivityInfo>()

    /**
     * Returns null for a null activity or for one that has no entry, for example one created
     * before these callbacks were registered.
     */
    fun findInfo(activity: Activity?): ActivityInfo? {
        activity ?: return null
        return activityInfos.find { it.activityRef.get() == activity }
    }

    private fun findInfoByClass(clazz: Class<*>): ActivityInfo? {
        return activityInfos.find { clazz.isInstance(it.activityRef.get()) }
    }

    /**
     * Uses the first entry whose activity is an instance of clazz, and falls back to DESTROYED
     * when none matches.
     */
    fun lifecycleOf(clazz: Class<*>): Lifecycle = findInfoByClass(clazz)
        ?.lifecycle
        ?: Lifecycle.DESTROYED

    private fun updateLifecycle(info: ActivityInfo, configChanged: Boolean) {
        // The per-activity event goes out before the app-wide state is recomputed.
        activityEvents.onNext(info)
        var starteds = 0
        var createds = 0
        var stoppeds = 0
        activityInfos.forEach {
            when (it.lifecycle) {
                Lifecycle.CREATED -> createds++
                Lifecycle.STARTED -> starteds++
                Lifecycle.STOPPED -> stoppeds++
                else -> Unit
            }
        }
        // For example, with one STOPPED and one CREATED entry the result is CREATED. An entry
        // marked DESTROYED is counted nowhere, so a list holding only that entry resolves to
        // DESTROYED through the else branch.
        val lifecycle = when {
            activityInfos.isEmpty() -> Lifecycle.DESTROYED
            starteds > 0 -> Lifecycle.STARTED
            createds > 0 -> Lifecycle.CREATED
            stoppeds > 0 -> Lifecycle.STOPPED
            else -> Lifecycle.DESTROYED
        }
        // This is set on the shared enum constant even when no emission follows.
        lifecycle.isRetained = configChanged
        // Repeated states are not re-emitted, and a change of isRetained alone emits nothing.
        if (lifecycle != lifecycleSubject.value) {
            Logger.info(TAG, "lifecycle=$lifecycle")
            lifecycleSubject.onNext(lifecycle)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.error(TAG, "onActivityCreated : ${activity.localClassName} ${activity.isChangingConfigurations}")
        val info = ActivityInfo(activity)
        info.lifecycle = Lifecycle.CREATED
        // The entry is added before updating so the new activity counts toward the aggregate.
        activityInfos += info
        updateLifecycle(info, activity.isChangingConfigurations)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.error(TAG, "onActivityDestroyed : ${activity.localClassName} ${activity.isChangingConfigurations}")
        findInfo(activity)?.let { info ->
            info.lifecycle = Lifecycle.DESTROYED
            // This runs while the entry is still listed as DESTROYED, so it is excluded from the
            // counts. When the last activity is destroyed, all counts are zero and the result is
            // DESTROYED. Removal happens afterwards.
            updateLifecycle(info, activity.isChangingConfigurations)
            activityInfos.removeAll { it == info }
        }
        // This runs on every destroy callback, whether or not the activity was tracked or other
        // activities remain.
        disposeForTag("All activities are destroyed.")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.error(TAG, "onActivityPaused : ${activity.localClassName} ${activity.isChangingConfigurations}")
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.error(TAG, "onActivityResumed : ${activity.localClassName} ${activity.isChangingConfigurations}")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.error(TAG, "onActivityStarted : ${activity.localClassName} ${activity.isChangingConfigurations}")
        findInfo(activity)?.let { info ->
            info.lifecycle = Lifecycle.STARTED
            updateLifecycle(info, activity.isChangingConfigurations)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.error(TAG, "onActivityStopped : ${activity.localClassName} ${activity.isChangingConfigurations}")
        findInfo(activity)?.let { info ->
            info.lifecycle = Lifecycle.STOPPED
            updateLifecycle(info, activity.isChangingConfigurations)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    val lifecycle: Lifecycle
        get() = lifecycleSubject.value ?: Lifecycle.DESTROYED

    /**
     * skip(1) drops the value the BehaviorSubject replays on subscription.
     */
    fun lifecycleChanges(): Observable<Lifecycle> = lifecycleSubject.skip(1)
}
