/*
 * Provides PreferenceStorage through WTvPreferenceStorageModule rather than WTvAppModule,
 * combining the application Context, an AesUtil and the IO dispatcher. get() resolves the three
 * providers in that order and builds a new storage on each call; the Singleton scope is only
 * recorded on the class. AuthManagerFactory, AppManagerFactory and ServiceLanguageManagerFactory
 * each take a PreferenceStorage as input.
 */
package co.valmetro.tv.evlera.di;

import android.content.Context;

import co.valmetro.evlera.base.android.util.AesUtil;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"co.valmetro.evlera.base.di.WTvPreferenceStorage", "dagger.hilt.android.qualifiers.ApplicationContext", "co.valmetro.evlera.base.di.IoDispatcher"})
@DaggerGenerated
public final class PreferenceStorageFactory implements Factory<PreferenceStorage> {
  public final javax.inject.Provider<Context> contextProvider;

  // AesUtil is requested without a qualifier.
  public final javax.inject.Provider<AesUtil> aesUtilProvider;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcherProvider;

  public PreferenceStorageFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AesUtil> aesUtilProvider, javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.aesUtilProvider = aesUtilProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PreferenceStorage get() {
    return providePreferenceStorage(contextProvider.get(), aesUtilProvider.get(), dispatcherProvider.get());
  }

  public static PreferenceStorageFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AesUtil> aesUtilProvider, javax.inject.Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PreferenceStorageFactory(contextProvider, aesUtilProvider, dispatcherProvider);
  }

  public static PreferenceStorage providePreferenceStorage(Context context, AesUtil aesUtil,
      CoroutineDispatcher dispatcher) {
    // A null storage from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(WTvPreferenceStorageModule.INSTANCE.providePreferenceStorage(context, aesUtil, dispatcher));
  }
}
