package co.valmetro.evlera.base.di

import javax.inject.Qualifier

/** Marks the CoroutineDispatcher bound to Dispatchers.IO. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
