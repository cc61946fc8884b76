/*
 * Supplies the PickerXEyeViewModel key to the HiltViewModelMap.KeySet set as a Dagger Factory of
 * String. The factory is stateless, so create always returns the one InstanceHolder instance and
 * get delegates to keySet.
 */
package co.valmetro.evlera.ui.picker.grid;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PickerXEyeKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static PickerXEyeKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * viewModelClassName returns a string literal, so this null check cannot fail here.
   */
  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(PickerXEyeViewModelModule.PickerXEyeViewModelKeyModule.viewModelClassName());
  }

  public static final class InstanceHolder {
    public static final PickerXEyeKeySetProvider INSTANCE = new PickerXEyeKeySetProvider();

    public static PickerXEyeKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
