/*
 * Dagger factory for CameraAdapter, whose constructor takes two boolean flags and a
 * CameraItem.CameraItemListener. create stores the three providers, and every get resolves them
 * and passes their values to newInstance, so each call yields a fresh adapter.
 */
package co.valmetro.evlera.ui.picker.grid.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GridStateFactory implements Factory<CameraAdapter> {
  /**
   * Both flags are unqualified Boolean providers, so only argument position tells the first flag
   * from the second.
   */
  public final Provider<Boolean> firstFlagProvider;

  public final Provider<Boolean> secondFlagProvider;

  public final Provider<CameraItem.CameraItemListener> stateProvider;

  public GridStateFactory(Provider<Boolean> firstFlagProvider,
      Provider<Boolean> secondFlagProvider, Provider<CameraItem.CameraItemListener> stateProvider) {
    this.firstFlagProvider = firstFlagProvider;
    this.secondFlagProvider = secondFlagProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public CameraAdapter get() {
    // The Boolean values are unboxed into newInstance's boolean parameters, so a provider
    // returning null throws a NullPointerException here.
    return newInstance(firstFlagProvider.get(), secondFlagProvider.get(), stateProvider.get());
  }

  public static GridStateFactory create(Provider<Boolean> firstFlagProvider,
      Provider<Boolean> secondFlagProvider, Provider<CameraItem.CameraItemListener> stateProvider) {
    return new GridStateFactory(firstFlagProvider, secondFlagProvider, stateProvider);
  }

  public static CameraAdapter newInstance(boolean firstFlag, boolean secondFlag,
      CameraItem.CameraItemListener state) {
    return new CameraAdapter(firstFlag, secondFlag, state);
  }
}
