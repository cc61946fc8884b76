/*
 * Fills six fields of a PickerGridFragment: adapter, navigator, camera utility, logger, alert
 * helper and analytics. injectMembers pulls one value from each provider in that order and hands
 * it to a static setter that assigns the field directly. The constructor and create take the
 * providers in the same order. The static setters can also be used one by one. Adding a field
 * means a new provider field, a constructor and create parameter, a setter and a call in
 * injectMembers.
 */
package co.valmetro.evlera.ui.picker.grid;

import picker.analytics.PickerEditorPhotoAnalytics;

import co.valmetro.evlera.base.android.navigator.Navigator;
import co.valmetro.evlera.ui.picker.grid.base.AlertDialogHelper;
import co.valmetro.evlera.ui.picker.grid.base.CameraUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;

@QualifierMetadata
@DaggerGenerated
public final class PickerGridFragmentMembersInjector implements MembersInjector<PickerGridFragment> {
  /**
   * Can be a GridAdapterFactory, which builds a new adapter on every get.
   */
  public final Provider<PickerGridAdapter> gridAdapterProvider;

  public final Provider<Navigator> navigatorProvider;

  public final Provider<CameraUtil> cameraUtilProvider;

  public final Provider<Logger> loggerProvider;

  public final Provider<AlertDialogHelper> pickerSimpleAlertProvider;

  public final Provider<PickerEditorPhotoAnalytics> pickerEditorPhotoAnalyticsProvider;

  public PickerGridFragmentMembersInjector(Provider<PickerGridAdapter> gridAdapterProvider,
      Provider<Navigator> navigatorProvider, Provider<CameraUtil> cameraUtilProvider,
      Provider<Logger> loggerProvider, Provider<AlertDialogHelper> pickerSimpleAlertProvider,
      Provider<PickerEditorPhotoAnalytics> pickerEditorPhotoAnalyticsProvider) {
    // Only providers are stored, so no dependency is created until injectMembers runs.
    this.gridAdapterProvider = gridAdapterProvider;
    this.navigatorProvider = navigatorProvider;
    this.cameraUtilProvider = cameraUtilProvider;
    this.loggerProvider = loggerProvider;
    this.pickerSimpleAlertProvider = pickerSimpleAlertProvider;
    this.pickerEditorPhotoAnalyticsProvider = pickerEditorPhotoAnalyticsProvider;
  }

  public static MembersInjector<PickerGridFragment> create(
      Provider<PickerGridAdapter> gridAdapterProvider, Provider<Navigator> navigatorProvider,
      Provider<CameraUtil> cameraUtilProvider, Provider<Logger> loggerProvider,
      Provider<AlertDialogHelper> pickerSimpleAlertProvider,
      Provider<PickerEditorPhotoAnalytics> pickerEditorPhotoAnalyticsProvider) {
    return new PickerGridFragmentMembersInjector(gridAdapterProvider, navigatorProvider, cameraUtilProvider, loggerProvider, pickerSimpleAlertProvider, pickerEditorPhotoAnalyticsProvider);
  }

  @Override
  public void injectMembers(PickerGridFragment instance) {
    // The order of the six calls fixes the order in which providers are asked. A provider that
    // throws leaves the earlier fields set and the later ones unwritten.
    injectAdapter(instance, gridAdapterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCameraUtil(instance, cameraUtilProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectAlertDialogHelper(instance, pickerSimpleAlertProvider.get());
    injectAnalytics(instance, pickerEditorPhotoAnalyticsProvider.get());
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.gridAdapter")
  public static void injectAdapter(PickerGridFragment instance, PickerGridAdapter gridAdapter) {
    // Each setter stores its argument as is, with no null check.
    instance.gridAdapter = gridAdapter;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.navigator")
  public static void injectNavigator(PickerGridFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.cameraUtil")
  public static void injectCameraUtil(PickerGridFragment instance, CameraUtil cameraUtil) {
    // Direct assignment needs the field to be visible outside its class, so it cannot be private.
    instance.cameraUtil = cameraUtil;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.logger")
  public static void injectLogger(PickerGridFragment instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.pickerSimpleAlert")
  public static void injectAlertDialogHelper(PickerGridFragment instance,
      AlertDialogHelper pickerSimpleAlert) {
    instance.pickerSimpleAlert = pickerSimpleAlert;
  }

  /**
   * The annotation records the target field, whose name differs from the setter's.
   */
  @InjectedFieldSignature("co.valmetro.evlera.ui.picker.grid.PickerGridFragment.pickerEditorPhotoAnalytics")
  public static void injectAnalytics(PickerGridFragment instance,
      PickerEditorPhotoAnalytics pickerEditorPhotoAnalytics) {
    instance.pickerEditorPhotoAnalytics = pickerEditorPhotoAnalytics;
  }
}
