/*
 * Supplies one view model key string for the key set. get and provideKeySet both return the
 * PickerGridViewModel name from PickerGridViewModelModule, and create hands out one shared
 * instance.
 */
package co.valmetro.evlera.ui.picker.grid;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Preconditions;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetProvider implements Factory<String> {
  public static ViewModelKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    // Throws if provideKey returns null. Here it returns a constant string.
    return Preconditions.checkNotNullFromProvides(PickerGridViewModelModule.PickerGridViewModelKeyProvider.provideKey());
  }

  @Override
  public String get() {
    return provideKeySet();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first used. It holds no state, so one instance serves every
     * caller.
     */
    public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();

    public static ViewModelKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
