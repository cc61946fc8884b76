/*
 * Supplies the ImageEditViewModel key string for Hilt's view model key set by calling
 * ImageEditViewModelHiltModules.KeyModule.provideViewModelKey. One shared factory instance is
 * handed out through a holder class, and get and provideKeySet return the same value.
 */
package co.valmetro.evlera.ui.crop.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HiltViewModelMapKeySet_Factory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static HiltViewModelMapKeySet_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(ImageEditViewModelHiltModules.KeyModule.provideViewModelKey());
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first initialized, which is on the first create or getInstance
     * call; every later call returns this same object.
     */
    public static final HiltViewModelMapKeySet_Factory INSTANCE = new HiltViewModelMapKeySet_Factory();

    public static HiltViewModelMapKeySet_Factory getInstance() {
      return INSTANCE;
    }
  }
}
