package co.valmetro.evlera.base.android.manager;

import android.content.Context;

import logging.AppLogger;
import repository.LanguageSetRepository;
import storage.PreferenceStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier means the injected Context is the application one. The
 * singleton manager can then hold it without keeping an Activity alive.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanguageSetManagerFactory implements Factory<LanguageSetManager> {
  public final ly.c_2<Context> contextProvider;

  public final ly.c_2<AppLogger> preferencesProvider;

  public final ly.c_2<PreferenceStorage> appConfigProvider;

  public final ly.c_2<LanguageSetRepository> localeProvider;

  public LanguageSetManagerFactory(ly.c_2<Context> contextProvider,
      ly.c_2<AppLogger> preferencesProvider,
      ly.c_2<PreferenceStorage> appConfigProvider,
      ly.c_2<LanguageSetRepository> localeProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.appConfigProvider = appConfigProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public LanguageSetManager get() {
    // A new LanguageSetManager is built per call. Any reuse comes only from the component's
    // singleton scope.
    return newInstance(contextProvider.get(), preferencesProvider.get(), appConfigProvider.get(), localeProvider.get());
  }

  public static LanguageSetManagerFactory create(
      ly.c_2<Context> contextProvider, ly.c_2<AppLogger> preferencesProvider,
      ly.c_2<PreferenceStorage> appConfigProvider,
      ly.c_2<LanguageSetRepository> localeProvider) {
    return new LanguageSetManagerFactory(contextProvider, preferencesProvider, appConfigProvider, localeProvider);
  }

  public static LanguageSetManager newInstance(Context context, AppLogger preferences,
      PreferenceStorage appConfig, LanguageSetRepository locale) {
    return new LanguageSetManager(context, preferences, appConfig, locale);
  }
}
