/*
 * Hilt entry point that hands the singleton-component ManagerInitializer binding, named
 * deviceManager, to code Hilt cannot inject.
 */
package app.di.providers

import co.valmetro.evlera.base.android.manager.ManagerInitializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceManagerProvider {
    val deviceManager: ManagerInitializer
}
