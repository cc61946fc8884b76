/*
 * Holds one shared instance in INSTANCE that implements ViewModelCallback and adds no methods;
 * PARAMETERS_VERSION is a constant 0.
 */
package co.valmetro.tv.evlera.ui.product.end;

import androidx.compose.runtime.internal.StabilityInferred;

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback;

@StabilityInferred(
    parameters = 0
)
public final class WTvProductEndComposableSingletons implements ViewModelCallback {
  public static final WTvProductEndComposableSingletons INSTANCE = new WTvProductEndComposableSingletons();

  public static final int PARAMETERS_VERSION = 0;
}
