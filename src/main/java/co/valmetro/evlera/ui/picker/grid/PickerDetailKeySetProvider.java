/*
 * Supplies the view-model key from PickerDetailViewModelModule's key provider as a Dagger Factory
 * of String for the HiltViewModelMap.KeySet set. The factory keeps no state, so create always
 * returns the single InstanceHolder instance and get only delegates to keySet.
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
public final class PickerDetailKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static PickerDetailKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * A null key from provideKey is rejected here with an exception rather than entering the set.
   */
  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(
        PickerDetailViewModelModule.PickerDetailViewModelKeyProvider.provideKey());
  }

  public static final class InstanceHolder {
    public static final PickerDetailKeySetProvider INSTANCE = new PickerDetailKeySetProvider();

    public static PickerDetailKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
