/*
 * Produces the AccountManager by passing a PreferenceStorage, the application Context, an
 * AuthRepository and a Logger to WTvAppModule.provideAuthManager. get() fetches all four from
 * their providers on each call and returns a new result; the Singleton scope is only recorded as
 * metadata on the class. AppManagerFactory and PlayerConfigurationFactory both take an
 * AccountManager as input.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.data.repository.AuthRepository;
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"co.valmetro.evlera.base.di.WTvPreferenceStorage", "dagger.hilt.android.qualifiers.ApplicationContext"})
@DaggerGenerated
public final class AuthManagerFactory implements Factory<AccountManager> {
  public final javax.inject.Provider<PreferenceStorage> preferenceProvider;

  public final javax.inject.Provider<Context> contextProvider;

  // Supplied by AuthRepositoryImpl through RepositoryBindingModule.
  public final javax.inject.Provider<AuthRepository> authRepositoryProvider;

  public final javax.inject.Provider<Logger> loggerProvider;

  public AuthManagerFactory(javax.inject.Provider<PreferenceStorage> preferenceProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    this.preferenceProvider = preferenceProvider;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AccountManager get() {
    return provideAuthManager(preferenceProvider.get(), contextProvider.get(), authRepositoryProvider.get(), loggerProvider.get());
  }

  public static AuthManagerFactory create(javax.inject.Provider<PreferenceStorage> preferenceProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<Logger> loggerProvider) {
    return new AuthManagerFactory(preferenceProvider, contextProvider, authRepositoryProvider, loggerProvider);
  }

  public static AccountManager provideAuthManager(PreferenceStorage preference, Context context,
      AuthRepository authRepository, Logger logger) {
    // A null result from provideAuthManager becomes a NullPointerException here rather than a null
    // AccountManager.
    return Preconditions.checkNotNullFromProvides(WTvAppModule.INSTANCE.provideAuthManager(preference, context, authRepository, logger));
  }
}
