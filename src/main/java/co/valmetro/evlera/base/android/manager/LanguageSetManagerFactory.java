/*
 * Dagger factory that builds a LanguageSetManager from a Context, a Logger, preference storage and
 * a LanguageSetRepository. get pulls a fresh value from every provider and delegates to
 * newInstance, which forwards them in that order.
 */
package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import co.valmetro.evlera.base.android.util.Logger;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded qualifier is Hilt's ApplicationContext, so the Context provider here is meant to
 * supply the application-qualified Context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanguageSetManagerFactory implements Factory<LanguageSetManager> {
  public final javax.inject.Provider<Context> contextProvider;

  /**
   * Yields the Logger, which is the second constructor argument.
   */
  public final javax.inject.Provider<Logger> preferencesProvider;

  public final javax.inject.Provider<PreferenceStorage> appConfigProvider;

  /**
   * Yields the LanguageSetRepository, which is passed last as the locale argument.
   */
  public final javax.inject.Provider<LanguageSetRepository> localeProvider;

  public LanguageSetManagerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Logger> preferencesProvider,
      javax.inject.Provider<PreferenceStorage> appConfigProvider,
      javax.inject.Provider<LanguageSetRepository> localeProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.appConfigProvider = appConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public LanguageSetManager get() {
    // Nothing is cached: each call resolves all four providers and constructs a new manager.
    return newInstance(contextProvider.get(), preferencesProvider.get(), appConfigProvider.get(), localeProvider.get());
  }

  public static LanguageSetManagerFactory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Logger> preferencesProvider,
      javax.inject.Provider<PreferenceStorage> appConfigProvider,
      javax.inject.Provider<LanguageSetRepository> localeProvider) {
    return new LanguageSetManagerFactory(contextProvider, preferencesProvider, appConfigProvider, localeProvider);
  }

  public static LanguageSetManager newInstance(Context context, Logger preferences,
      PreferenceStorage appConfig, LanguageSetRepository locale) {
    return new LanguageSetManager(context, preferences, appConfig, locale);
  }
}
