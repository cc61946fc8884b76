package co.valmetro.evlera.base.di

import javax.inject.Qualifier

/** Marks the CoroutineDispatcher bound to Dispatchers.Main. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
