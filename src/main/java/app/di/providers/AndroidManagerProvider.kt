/*
 * Hilt entry point that hands the singleton-component AccountManager binding, named
 * androidManager, to code Hilt cannot inject.
 */
package app.di.providers

import co.valmetro.evlera.base.android.manager.AccountManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AndroidManagerProvider {
    val androidManager: AccountManager
}
