/*
 * Hilt entry point that hands the singleton-component DeepLinkRepository binding, named tracker,
 * to non-injected code.
 */
package app.di.providers

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import co.valmetro.evlera.data.repository.DeepLinkRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TrackerProvider {
    val tracker: DeepLinkRepository
}
