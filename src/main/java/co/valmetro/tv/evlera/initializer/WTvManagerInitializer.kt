/*
 * An androidx Startup initializer that runs after the object, Gpop and player initializers. It
 * reads the media and activity managers from the Hilt application graph and starts each one's
 * setup in its own coroutine on the process lifecycle scope. Neither coroutine is awaited, so
 * create can return before the remote config fetch or the activity manager setup finishes.
 */
package co.valmetro.tv.evlera.initializer

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.valmetro.evlera.base.android.initializer.GpopInitializer
import co.valmetro.evlera.base.android.initializer.ObjectInitializer
import app.di.providers.ActivityManagerProvider
import app.di.providers.MediaManagerProvider
import kotlinx.coroutines.launch
import dagger.hilt.android.EntryPointAccessors
import androidx.startup.Initializer

class WTvManagerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initialize(context)
    }

    /**
     * Listing WTvPlayerInitializer here makes Startup install PrismPlayer before either manager is
     * touched.
     */
    override fun dependencies() = listOf(ObjectInitializer::class.java, GpopInitializer::class.java, WTvPlayerInitializer::class.java)

    private fun initialize(context: Context) {
        val mediaManagerProvider = EntryPointAccessors.fromApplication(context, MediaManagerProvider::class.java)
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            mediaManagerProvider.mediaManager.fetchRemoteConfig(context)
        }

        val activityManagerProvider = EntryPointAccessors.fromApplication(context, ActivityManagerProvider::class.java)
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            activityManagerProvider.activityManager.initialize(context)
        }
    }
}
