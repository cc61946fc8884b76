/*
 * Hilt entry point giving non-injected code the Logger, PreferenceStorage and GlobalBus bindings,
 * each resolved from the application-level SingletonComponent graph rather than built by the
 * caller.
 */
package app.di.providers

import co.valmetro.evlera.base.android.globalbus.GlobalBus
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CoreProvider {
    val reactor: Logger

    val preferenceStore: PreferenceStorage

    /** 전역 이벤트 버스 */
    val globalBus: GlobalBus
}
