/*
 * Hilt entry point that hands the singleton-component PushManager binding, named activityManager,
 * to non-injected code.
 */
package app.di.providers

import co.valmetro.evlera.base.android.manager.PushManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ActivityManagerProvider {
    val activityManager: PushManager
}
