/*
 * Fills the navigator and logger fields of an ImageCropFragment from their providers.
 * injectMembers asks each provider for a value on every call and writes navigator first, then
 * logger. The static injectors can also be called on their own with ready values. Neither provider
 * is checked for null here, so both must be supplied to create or the constructor.
 */
package co.valmetro.evlera.ui.crop.image;

import dagger.MembersInjector;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@QualifierMetadata
@DaggerGenerated
public final class ImageCropFragment_MembersInjector implements MembersInjector<ImageCropFragment> {
  public final Provider<Navigator> navigatorProvider;

  public final Provider<Logger> loggerProvider;

  public ImageCropFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<ImageCropFragment> create(Provider<Navigator> navigatorProvider,
      Provider<Logger> loggerProvider) {
    return new ImageCropFragment_MembersInjector(navigatorProvider, loggerProvider);
  }

  @Override
  public void injectMembers(ImageCropFragment instance) {
    // Each call asks the providers again, so whether the fragment receives a shared or a new
    // Navigator depends on how that binding is scoped, not on this class.
    injectNavigator(instance, navigatorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.crop.image.ImageCropFragment.navigator")
  public static void injectNavigator(ImageCropFragment instance, Navigator navigator) {
    // Writes the field directly, so navigator must stay non-private and visible from this package.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.crop.image.ImageCropFragment.logger")
  public static void injectLogger(ImageCropFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
