/*
 * Dagger factory that returns a new MediaDiffCallback on every get, with no dependencies. Because
 * the factory itself holds no state, create always returns the one instance kept by
 * InstanceHolder.
 */
package co.valmetro.evlera.ui.picker.grid.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GridOptionsFactory implements Factory<MediaDiffCallback> {
  @Override
  public MediaDiffCallback get() {
    return newInstance();
  }

  public static GridOptionsFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Called by get; can also be used directly where no factory is needed.
   */
  public static MediaDiffCallback newInstance() {
    return new MediaDiffCallback();
  }

  public static final class InstanceHolder {
    public static final GridOptionsFactory INSTANCE = new GridOptionsFactory();

    public static GridOptionsFactory getInstance() {
      return INSTANCE;
    }
  }
}
