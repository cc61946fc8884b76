/*
 * Builds ImageEditViewModel instances for Dagger. get fetches a Logger and then an ImageEditor
 * from the stored providers and passes both to newInstance, which calls the two-argument
 * constructor. create only wraps the providers and constructs nothing. The factory keeps no
 * instance, so every get produces a new view model.
 */
package co.valmetro.evlera.ui.crop.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

import co.valmetro.evlera.base.android.util.image.ImageEditor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageEditViewModel_Factory implements Factory<ImageEditViewModel> {
  public final Provider<Logger> loggerProvider;

  public final Provider<ImageEditor> imageUtilProvider;

  public ImageEditViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<ImageEditor> imageUtilProvider) {
    this.loggerProvider = loggerProvider;
    this.imageUtilProvider = imageUtilProvider;
  }

  @Override
  public ImageEditViewModel get() {
    return newInstance(loggerProvider.get(), imageUtilProvider.get());
  }

  public static ImageEditViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<ImageEditor> imageUtilProvider) {
    return new ImageEditViewModel_Factory(loggerProvider, imageUtilProvider);
  }

  public static ImageEditViewModel newInstance(Logger logger, ImageEditor imageUtil) {
    return new ImageEditViewModel(logger, imageUtil);
  }
}
