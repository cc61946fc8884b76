/*
 * Builds a PickerSharedViewModel from the application context, a saved state handle and an EnvApi.
 * get reads each provider and passes the values to newInstance in constructor order, creating a
 * new view model per call. The class-level qualifier applies to the Context. create wraps the
 * providers, while newInstance works with ready values.
 */
package co.valmetro.evlera.ui.picker.grid;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.evlera.base.api.service.EnvApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PickerSharedViewModelFactory implements Factory<PickerSharedViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Its EnvApi value is passed on unchanged as the third constructor argument.
   */
  public final Provider<EnvApi> envApiProvider;

  public PickerSharedViewModelFactory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<EnvApi> envApiProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.envApiProvider = envApiProvider;
  }

  @Override
  public PickerSharedViewModel get() {
    // Providers are read left to right. If one throws, no view model is built.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), envApiProvider.get());
  }

  public static PickerSharedViewModelFactory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<EnvApi> envApiProvider) {
    return new PickerSharedViewModelFactory(contextProvider, savedStateHandleProvider, envApiProvider);
  }

  public static PickerSharedViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, EnvApi envApi) {
    return new PickerSharedViewModel(context, savedStateHandle, envApi);
  }
}
