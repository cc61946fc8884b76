/*
 * Opens a named SharedPreferences file away from the calling thread. Each loadPreferences call
 * wraps a PrefsCallable in a FutureTask and queues it on the loader's one executor thread, so
 * requests from the same loader run in the order they were made.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

// Loads SharedPreferences on a single background thread
class AsyncPrefsLoader {
    private val executor: Executor

    init {
        this.executor = Executors.newSingleThreadExecutor()
    }

    fun loadPreferences(context: Context, name: String?): Future<SharedPreferences> {
        val callable = PrefsCallable(context, name)
        val task = FutureTask(callable)
        // The task is returned as the Future, so a caller's get() blocks until the executor has
        // run call().
        this.executor!!.execute(task)
        return task
    }

    class PrefsCallable(mContext: Context, name: String?) : Callable<SharedPreferences> {
        private val context: Context
        private val name: String?

        override fun call(): SharedPreferences {
            // Mode 0 is Context.MODE_PRIVATE.
            return this.context!!.getSharedPreferences(name, 0)
        }

        init {
            this.context = mContext
            this.name = name
        }
    }
}
