/*
 * Fills the navigator field of an ImageEditFragment from a Navigator provider; unlike the crop
 * fragment's injector, it sets no logger. injectMembers fetches a fresh value from the provider
 * each time it runs, and injectNavigator can be called on its own with a ready value.
 */
package co.valmetro.evlera.ui.crop.image;

import dagger.MembersInjector;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ImageEditFragment_MembersInjector implements MembersInjector<ImageEditFragment> {
  public final Provider<Navigator> navigatorProvider;

  public ImageEditFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ImageEditFragment> create(Provider<Navigator> navigatorProvider) {
    return new ImageEditFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ImageEditFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.crop.image.ImageEditFragment.navigator")
  public static void injectNavigator(ImageEditFragment instance, Navigator navigator) {
    // A direct field write, so the navigator field must stay non-private for this package to reach
    // it.
    instance.navigator = navigator;
  }
}
