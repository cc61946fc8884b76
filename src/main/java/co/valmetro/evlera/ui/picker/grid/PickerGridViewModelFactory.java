/*
 * Builds a PickerGridViewModel from an image editor, a logger and a saved state handle. get asks
 * each provider and passes the values to newInstance, which calls the constructor in that order.
 * Unlike the detail and shared factories, this one takes no Context and applies no qualifier.
 * create wraps the providers, and newInstance takes ready values.
 */
package co.valmetro.evlera.ui.picker.grid;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.evlera.base.android.util.image.ImageEditor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PickerGridViewModelFactory implements Factory<PickerGridViewModel> {
  /**
   * Supplies the ImageEditor for the constructor's first argument.
   */
  public final Provider<ImageEditor> imageLoaderProvider;

  public final Provider<Logger> loggerProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public PickerGridViewModelFactory(Provider<ImageEditor> imageLoaderProvider,
      Provider<Logger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PickerGridViewModel get() {
    // Every call creates a new view model. Providers are asked in the order image editor, logger,
    // handle.
    return newInstance(imageLoaderProvider.get(), loggerProvider.get(), savedStateHandleProvider.get());
  }

  public static PickerGridViewModelFactory create(Provider<ImageEditor> imageLoaderProvider,
      Provider<Logger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PickerGridViewModelFactory(imageLoaderProvider, loggerProvider, savedStateHandleProvider);
  }

  public static PickerGridViewModel newInstance(ImageEditor imageLoader, Logger logger,
      SavedStateHandle savedStateHandle) {
    return new PickerGridViewModel(imageLoader, logger, savedStateHandle);
  }
}
