/*
 * Supplies the view-model key from PickerSharedViewModelModule's key provider as a Dagger Factory
 * of String for the HiltViewModelMap.KeySet set. Having no fields, the factory is shared: create
 * always hands back the InstanceHolder instance, and get just calls keySet.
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
public final class PickerSharedKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return keySet();
  }

  public static PickerSharedKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * checkNotNullFromProvides throws if provideKey yields null, so a null key never reaches the
   * set.
   */
  public static String keySet() {
    return Preconditions.checkNotNullFromProvides(
        PickerSharedViewModelModule.PickerSharedViewModelKeyProvider.provideKey());
  }

  public static final class InstanceHolder {
    public static final PickerSharedKeySetProvider INSTANCE = new PickerSharedKeySetProvider();

    public static PickerSharedKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
