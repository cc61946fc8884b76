/*
 * Dagger factory for MemoryCache, which needs no dependencies; get builds a new cache on each
 * call.
 */
package co.valmetro.evlera.base.android.navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StateHolderFactory implements Factory<MemoryCache> {
  @Override
  public MemoryCache get() {
    return newInstance();
  }

  public static StateHolderFactory create() {
    // The factory holds no state, so the one shared instance from InstanceHolder serves every
    // create call.
    return InstanceHolder.INSTANCE;
  }

  public static MemoryCache newInstance() {
    return new MemoryCache();
  }

  /**
   * The nested holder class creates INSTANCE when it is first used.
   */
  public static final class InstanceHolder {
    public static final StateHolderFactory INSTANCE = new StateHolderFactory();

    public static StateHolderFactory getInstance() {
      return INSTANCE;
    }
  }
}
