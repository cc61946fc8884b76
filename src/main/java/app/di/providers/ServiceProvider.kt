/*
 * Hilt entry point that hands the singleton-component AndroidConfig binding, named feature, to
 * code Hilt cannot inject.
 */
package app.di.providers

import co.valmetro.evlera.base.android.AndroidConfig
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ServiceProvider {
    val feature: AndroidConfig
}
