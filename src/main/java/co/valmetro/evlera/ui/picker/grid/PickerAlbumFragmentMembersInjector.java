/*
 * Sets the navigator field of a PickerAlbumFragment. injectMembers asks the provider for a
 * Navigator and passes it to injectNavigator, which assigns the field directly.
 */
package co.valmetro.evlera.ui.picker.grid;

import co.valmetro.evlera.base.android.navigator.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PickerAlbumFragmentMembersInjector implements MembersInjector<PickerAlbumFragment> {
  public final Provider<Navigator> navigatorProvider;

  public PickerAlbumFragmentMembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PickerAlbumFragment> create(Provider<Navigator> navigatorProvider) {
    return new PickerAlbumFragmentMembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(PickerAlbumFragment instance) {
    // The provider is asked again on every injection, and a second call overwrites the field.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerAlbumFragment.navigator")
  public static void injectNavigator(PickerAlbumFragment instance, Navigator navigator) {
    // Plain field assignment, so the field cannot be private. It is usable alone when a Navigator
    // is already at hand.
    instance.navigator = navigator;
  }
}
