package co.valmetro.evlera.base.di

import javax.inject.Qualifier

/** The IO dispatcher (Dispatchers.IO); the files also name it DispatcherQualifier. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher

/** Dispatchers.Main. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher

/** Dispatchers.Default. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher

/** The process-wide CoroutineScope. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope

/** The scope holder on Dispatchers.Main.immediate. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateScope

/** A scope that its holder closes. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CloseableScope

/** The TV app's preference storage. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class WTvPreferenceStorage
