/*
 * Hilt entry point that hands the singleton-component VideoPlaybackController binding, named
 * serviceManager, to code Hilt cannot inject.
 */
package app.di.providers

import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ServiceManagerProvider {
    val serviceManager: VideoPlaybackController
}
