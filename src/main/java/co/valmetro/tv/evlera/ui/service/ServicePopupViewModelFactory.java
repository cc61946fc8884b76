/*
 * Builds WTvServicePopupViewModel from three injected providers: a use case, the application
 * context and preference storage. The constructor and create only store the providers. On every
 * call, get resolves each provider and passes the values to newInstance, which calls the view
 * model constructor. Callers that already hold the three values can call newInstance directly.
 */
package co.valmetro.tv.evlera.ui.service;

import android.content.Context;

import co.valmetro.tv.evlera.domain.GetServicePopupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class ServicePopupViewModelFactory implements Factory<WTvServicePopupViewModel> {
  public final javax.inject.Provider<GetServicePopupUseCase> getServicePopupProvider;

  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<PreferenceStorage> prefStorageProvider;

  public ServicePopupViewModelFactory(javax.inject.Provider<GetServicePopupUseCase> getServicePopupProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferenceStorage> prefStorageProvider) {
    this.getServicePopupProvider = getServicePopupProvider;
    this.contextProvider = contextProvider;
    this.prefStorageProvider = prefStorageProvider;
  }

  @Override
  public WTvServicePopupViewModel get() {
    // Providers are asked again on each call, so whether two view models share a context or
    // storage object depends on the providers' scopes, not on this factory.
    return newInstance(getServicePopupProvider.get(), contextProvider.get(), prefStorageProvider.get());
  }

  public static ServicePopupViewModelFactory create(
      javax.inject.Provider<GetServicePopupUseCase> getServicePopupProvider,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferenceStorage> prefStorageProvider) {
    return new ServicePopupViewModelFactory(getServicePopupProvider, contextProvider, prefStorageProvider);
  }

  public static WTvServicePopupViewModel newInstance(GetServicePopupUseCase getServicePopup,
      Context context, PreferenceStorage prefStorage) {
    return new WTvServicePopupViewModel(getServicePopup, context, prefStorage);
  }
}
