package co.valmetro.tv.evlera.ui.service;

import android.content.Context;

import co.valmetro.tv.evlera.domain.GetServicePopupUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.r_2;

import storage.PreferenceStorage;

/**
 * Each get() call builds a new view model and asks every provider for a value, left to right, in
 * the order the constructor takes them.
 */
@dagger.internal.e_2
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@r_2
public final class ServicePopupViewModelFactory implements Factory<WTvServicePopupViewModel> {
  public final ly.c_2<GetServicePopupUseCase> getServicePopupProvider;

  public final ly.c_2<Context> contextProvider;

  public final ly.c_2<PreferenceStorage> prefStorageProvider;

  public ServicePopupViewModelFactory(ly.c_2<GetServicePopupUseCase> getServicePopupProvider,
      ly.c_2<Context> contextProvider, ly.c_2<PreferenceStorage> prefStorageProvider) {
    this.getServicePopupProvider = getServicePopupProvider;
    this.contextProvider = contextProvider;
    this.prefStorageProvider = prefStorageProvider;
  }

  @Override
  public WTvServicePopupViewModel get() {
    return newInstance(getServicePopupProvider.get(), contextProvider.get(), prefStorageProvider.get());
  }

  public static ServicePopupViewModelFactory create(
      ly.c_2<GetServicePopupUseCase> getServicePopupProvider,
      ly.c_2<Context> contextProvider, ly.c_2<PreferenceStorage> prefStorageProvider) {
    return new ServicePopupViewModelFactory(getServicePopupProvider, contextProvider, prefStorageProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build the view model without
   * a factory instance.
   */
  public static WTvServicePopupViewModel newInstance(GetServicePopupUseCase getServicePopup,
      Context context, PreferenceStorage prefStorage) {
    return new WTvServicePopupViewModel(getServicePopup, context, prefStorage);
  }
}
