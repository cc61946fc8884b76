package app.flush

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.nelo.sdk.android.AppLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's foreground (first activity started) and background (last one stopped) events.
 */
internal object ArtistEvent {
    interface Listener {
        fun onStart()
        fun onStop()
    }

    val lifecycle = Lifecycle()

    class Lifecycle : Application.ActivityLifecycleCallbacks {
        private val listeners = CopyOnWriteArrayList<Listener>()
        private var started = 0

        fun register(listener: Listener) {
            if (listeners.isEmpty()) {
                (AppLogger.context as Application).registerActivityLifecycleCallbacks(this)
            }
            listeners.add(listener)
        }

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0) listeners.forEach { it.onStart() }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--started <= 0) {
                started = 0
                listeners.forEach { it.onStop() }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
