/*
 * Registers the purchase history view model with Hilt in two halves: a binding into the view model
 * map, installed per view model component, and the class-name key into the key set, installed per
 * activity-retained component.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = WTvPurchaseHistoryViewModel.class
)
public final class PurchaseHistoryViewModelModule {
  // Binds the view model into the map keyed by its class name.
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PurchaseHistoryViewModelBinds {
    /**
     * This map key must equal the string returned by provideKeyName below; both name the same view
     * model class, and a mismatch would leave the key set and the map out of step.
     */
    @Binds
    @IntoMap
    @StringKey("co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WTvPurchaseHistoryViewModel viewModel);
  }

  // Adds the view model's class name to the set of known keys.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PurchaseHistoryViewModelKey {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideKeyName() {
      return "co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory.WTvPurchaseHistoryViewModel";
    }
  }
}
