/*
 * Builds a PickerDetailViewModel from four dependencies. get reads the context, saved state
 * handle, image editor and logger providers and passes the values to newInstance in constructor
 * order. The class-level qualifier marks the Context as the application context. create only wraps
 * the providers, while newInstance builds a view model from ready values.
 */
package co.valmetro.evlera.ui.picker.grid;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import co.valmetro.evlera.base.android.util.image.ImageEditor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PickerDetailViewModelFactory implements Factory<PickerDetailViewModel> {
  /**
   * Application context, so it is not tied to any one screen.
   */
  public final Provider<Context> contextProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<ImageEditor> imageEditorProvider;

  public final Provider<Logger> loggerProvider;

  public PickerDetailViewModelFactory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageEditor> imageEditorProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageEditorProvider = imageEditorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PickerDetailViewModel get() {
    // Each call builds a new view model and asks every provider again. The argument order must
    // match the PickerDetailViewModel constructor.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), imageEditorProvider.get(), loggerProvider.get());
  }

  public static PickerDetailViewModelFactory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageEditor> imageEditorProvider, Provider<Logger> loggerProvider) {
    return new PickerDetailViewModelFactory(contextProvider, savedStateHandleProvider, imageEditorProvider, loggerProvider);
  }

  public static PickerDetailViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      ImageEditor imageEditor, Logger logger) {
    // Values go through unchanged; any checking is left to the constructor.
    return new PickerDetailViewModel(context, savedStateHandle, imageEditor, logger);
  }
}
