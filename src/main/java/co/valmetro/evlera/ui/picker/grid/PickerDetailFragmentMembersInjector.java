/*
 * Fills the adapter, navigator and alert helper fields of a PickerDetailFragment. injectMembers
 * takes one value from each provider and passes it to the matching static setter, which writes the
 * field directly. Each setter can also be called on its own, for example to set one field by hand.
 * Adding a field needs a provider, a constructor parameter, a setter and a line in injectMembers.
 */
package co.valmetro.evlera.ui.picker.grid;

import co.valmetro.evlera.base.android.navigator.Navigator;
import co.valmetro.evlera.ui.picker.grid.base.AlertDialogHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PickerDetailFragmentMembersInjector implements MembersInjector<PickerDetailFragment> {
  /**
   * Can be a DetailAdapterFactory, whose get builds a new adapter each time.
   */
  public final Provider<MediaPickerDetailAdapter> adapterProvider;

  public final Provider<Navigator> navigatorProvider;

  public final Provider<AlertDialogHelper> pickerSimpleAlertProvider;

  public PickerDetailFragmentMembersInjector(Provider<MediaPickerDetailAdapter> adapterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AlertDialogHelper> pickerSimpleAlertProvider) {
    this.adapterProvider = adapterProvider;
    this.navigatorProvider = navigatorProvider;
    this.pickerSimpleAlertProvider = pickerSimpleAlertProvider;
  }

  public static MembersInjector<PickerDetailFragment> create(
      Provider<MediaPickerDetailAdapter> adapterProvider, Provider<Navigator> navigatorProvider,
      Provider<AlertDialogHelper> pickerSimpleAlertProvider) {
    return new PickerDetailFragmentMembersInjector(adapterProvider, navigatorProvider, pickerSimpleAlertProvider);
  }

  @Override
  public void injectMembers(PickerDetailFragment instance) {
    // Fields are set in the order adapter, navigator, alert helper. If a provider throws, the
    // earlier fields stay set and the later ones are never written.
    injectAdapter(instance, adapterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAlertDialogHelper(instance, pickerSimpleAlertProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerDetailFragment.adapter")
  public static void injectAdapter(PickerDetailFragment instance,
      MediaPickerDetailAdapter adapter) {
    // Each setter writes exactly one field with no checks. The field must not be private.
    instance.adapter = adapter;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerDetailFragment.navigator")
  public static void injectNavigator(PickerDetailFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * The annotation names the field written. Here the setter name and the field name differ.
   */
  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerDetailFragment.pickerSimpleAlert")
  public static void injectAlertDialogHelper(PickerDetailFragment instance,
      AlertDialogHelper pickerSimpleAlert) {
    instance.pickerSimpleAlert = pickerSimpleAlert;
  }
}
