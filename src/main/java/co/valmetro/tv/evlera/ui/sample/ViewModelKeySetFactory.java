/*
 * Supplies, through Dagger, the string that the key provider in WTvSampleViewModelHiltModule
 * contributes to the Hilt view model key set. get() and provideKeySet() return that same string,
 * and create() hands out one shared factory instance.
 */
package co.valmetro.tv.evlera.ui.sample;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static ViewModelKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provideKeySet() {
    // Throws if the provider returns null.
    return Preconditions.checkNotNullFromProvides(WTvSampleViewModelHiltModule.WTvSampleViewModelKeyProvider.provideKey());
  }

  public static final class InstanceHolder {
    public static final ViewModelKeySetFactory INSTANCE = new ViewModelKeySetFactory();

    public static ViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
