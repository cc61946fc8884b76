/*
 * Builds the app's PushManager by pulling eight dependencies from their providers and passing them
 * to WTvAppModule.providePushManager. The component creates the factory through create() and calls
 * get() whenever it needs a PushManager. get() resolves every provider at that moment and builds a
 * fresh object, so sharing one instance depends on whatever holds this factory applying the
 * Singleton scope recorded on the class. The static provideAppManager runs the same construction
 * from plain values, without providers.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper;
import co.valmetro.evlera.base.android.manager.PushManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.api.service.NotiApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "co.valmetro.evlera.base.di.IoDispatcher"})
@DaggerGenerated
public final class AppManagerFactory implements Factory<PushManager> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<AccountManager> authManagerProvider;

  public final javax.inject.Provider<PreferenceStorage> preferenceProvider;

  public final javax.inject.Provider<NotiApi> notiApiProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public final javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider;

  public final javax.inject.Provider<ServiceLanguageManager> languageManagerProvider;

  // The field name differs from its type: it supplies an ApplicationBootstrapper, which is the
  // type BroadcastMonitorFactory produces.
  public final javax.inject.Provider<ApplicationBootstrapper> broadcastMonitorProvider;

  public AppManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AccountManager> authManagerProvider,
      javax.inject.Provider<PreferenceStorage> preferenceProvider, javax.inject.Provider<NotiApi> notiApiProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider,
      javax.inject.Provider<ServiceLanguageManager> languageManagerProvider,
      javax.inject.Provider<ApplicationBootstrapper> broadcastMonitorProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferenceProvider = preferenceProvider;
    this.notiApiProvider = notiApiProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.broadcastMonitorProvider = broadcastMonitorProvider;
  }

  @Override
  public PushManager get() {
    // Java evaluates the arguments left to right, so providers are resolved in parameter order. If
    // any provider throws, construction stops before providePushManager is reached.
    return provideAppManager(contextProvider.get(), authManagerProvider.get(), preferenceProvider.get(), notiApiProvider.get(), loggerProvider.get(), ioDispatcherProvider.get(), languageManagerProvider.get(), broadcastMonitorProvider.get());
  }

  // Only stores the providers and resolves none of them, so a failing dependency shows up at the
  // first get() and not here.
  public static AppManagerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AccountManager> authManagerProvider,
      javax.inject.Provider<PreferenceStorage> preferenceProvider, javax.inject.Provider<NotiApi> notiApiProvider,
      javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider,
      javax.inject.Provider<ServiceLanguageManager> languageManagerProvider,
      javax.inject.Provider<ApplicationBootstrapper> broadcastMonitorProvider) {
    return new AppManagerFactory(contextProvider, authManagerProvider, preferenceProvider, notiApiProvider, loggerProvider, ioDispatcherProvider, languageManagerProvider, broadcastMonitorProvider);
  }

  public static PushManager provideAppManager(Context context, AccountManager authManager,
      PreferenceStorage preference, NotiApi notiApi, Logger logger,
      CoroutineDispatcher ioDispatcher, ServiceLanguageManager languageManager,
      ApplicationBootstrapper broadcastMonitor) {
    // checkNotNullFromProvides throws a NullPointerException if providePushManager returns null,
    // so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.providePushManager(context, authManager, preference, notiApi, logger, ioDispatcher, languageManager, broadcastMonitor));
  }
}
