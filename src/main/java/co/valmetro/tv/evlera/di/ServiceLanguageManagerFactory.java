/*
 * Creates the ServiceLanguageManager from a PreferenceStorage, a Logger and the IO dispatcher
 * through WTvAppModule.provideServiceLanguageManager. get() resolves the providers in that order
 * on each call and returns a fresh result, leaving the recorded Singleton scope to the component.
 * AppManagerFactory takes a ServiceLanguageManager as input, so building a PushManager also
 * resolves this binding.
 */
package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Only the dispatcher is qualified (IoDispatcher); the PreferenceStorage and Logger are requested
 * without a qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class ServiceLanguageManagerFactory implements Factory<ServiceLanguageManager> {
  public final javax.inject.Provider<PreferenceStorage> preferenceProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public final javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ServiceLanguageManagerFactory(javax.inject.Provider<PreferenceStorage> preferenceProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.preferenceProvider = preferenceProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ServiceLanguageManager get() {
    // Resolution runs preference, then logger, then dispatcher; a provider that throws stops
    // construction before the module method runs.
    return provideServiceLanguageManager(preferenceProvider.get(), loggerProvider.get(), ioDispatcherProvider.get());
  }

  public static ServiceLanguageManagerFactory create(
      javax.inject.Provider<PreferenceStorage> preferenceProvider, javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Does not touch the providers, so no dependency is built until get() is called.
    return new ServiceLanguageManagerFactory(preferenceProvider, loggerProvider, ioDispatcherProvider);
  }

  public static ServiceLanguageManager provideServiceLanguageManager(PreferenceStorage preference,
      Logger logger, CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides converts a null manager from the module into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideServiceLanguageManager(preference, logger, ioDispatcher));
  }
}
