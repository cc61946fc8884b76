/*
 * Dagger factory that builds a CameraUtil from the Context bound under the ApplicationContext
 * qualifier. get resolves the context provider on every call and newInstance performs the
 * construction, so this factory caches no CameraUtil and each call returns a new one.
 */
package co.valmetro.evlera.ui.picker.grid.base;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CameraUtilFactory implements Factory<CameraUtil> {
  public final Provider<Context> contextProvider;

  public CameraUtilFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraUtil get() {
    return newInstance(contextProvider.get());
  }

  public static CameraUtilFactory create(Provider<Context> contextProvider) {
    return new CameraUtilFactory(contextProvider);
  }

  public static CameraUtil newInstance(Context context) {
    return new CameraUtil(context);
  }
}
