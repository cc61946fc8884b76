/*
 * Dagger factory that returns a new AlertDialogHelper on every get, with no dependencies. The
 * factory holds no state, so create always returns the single instance kept by InstanceHolder.
 */
package co.valmetro.evlera.ui.picker.grid.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GridPresetFactory implements Factory<AlertDialogHelper> {
  @Override
  public AlertDialogHelper get() {
    return newInstance();
  }

  public static GridPresetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Called by get; can also be used directly without going through a factory.
   */
  public static AlertDialogHelper newInstance() {
    return new AlertDialogHelper();
  }

  public static final class InstanceHolder {
    public static final GridPresetFactory INSTANCE = new GridPresetFactory();

    public static GridPresetFactory getInstance() {
      return INSTANCE;
    }
  }
}
