package app.di.providers

import co.valmetro.evlera.base.android.globalbus.GlobalBus
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import logging.Logger3
import preference.PreferenceStorage

/**
 * Singleton-scope entry point bundling shared core services for code that Hilt cannot inject.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreProvider {
    fun getReactor(): Logger3

    fun getPreferenceStore(): PreferenceStorage

    /** 전역 이벤트 버스 */
    fun getGlobalBus(): GlobalBus
}
