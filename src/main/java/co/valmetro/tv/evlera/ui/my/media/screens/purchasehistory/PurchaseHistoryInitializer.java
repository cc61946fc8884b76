/*
 * Exposes one shared ViewModelCallback instance for the purchase history screen; the class
 * declares no members of its own.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory;

import androidx.annotation.NonNull;

import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback;

public final class PurchaseHistoryInitializer implements ViewModelCallback {
  @NonNull
  public static final PurchaseHistoryInitializer instance = new PurchaseHistoryInitializer();
}
