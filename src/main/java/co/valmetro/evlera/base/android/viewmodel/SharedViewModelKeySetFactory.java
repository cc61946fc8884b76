/*
 * Supplies the string under which Hilt lists SharedViewModel in its key set. get() and
 * provideKeySet return SharedViewModelModule.SharedViewModelKey.provideKey(), which Dagger's
 * Preconditions checks for null. The factory holds no state, so create() returns one shared holder
 * instance.
 */
package co.valmetro.evlera.base.android.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SharedViewModelKeySetFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static SharedViewModelKeySetFactory create() {
    return SharedViewModelKeySetHolder.getInstance();
  }

  public static String provideKeySet() {
    return Preconditions.checkNotNullFromProvides(SharedViewModelModule.SharedViewModelKey.provideKey());
  }

  /**
   * The holder class is initialized on first access, so INSTANCE is built only once.
   */
  public static final class SharedViewModelKeySetHolder {
    public static final SharedViewModelKeySetFactory INSTANCE = new SharedViewModelKeySetFactory();

    public static SharedViewModelKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
