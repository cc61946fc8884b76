/*
 * Hilt entry point that hands the singleton-component ConnInfoManager binding, named mediaManager,
 * to non-injected code.
 */
package app.di.providers

import co.valmetro.evlera.base.android.manager.ConnInfoManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MediaManagerProvider {
    val mediaManager: ConnInfoManager
}
