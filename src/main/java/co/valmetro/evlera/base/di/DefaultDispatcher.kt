package co.valmetro.evlera.base.di

import javax.inject.Qualifier

/** Marks the CoroutineDispatcher bound to Dispatchers.Default. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
