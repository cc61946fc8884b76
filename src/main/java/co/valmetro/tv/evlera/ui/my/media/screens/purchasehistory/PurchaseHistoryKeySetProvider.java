/*
 * Supplies the purchase history view model's fully qualified class name as a Hilt key-set string
 * through Dagger's Factory interface; create returns one shared, stateless instance held by the
 * nested holder class.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PurchaseHistoryKeySetProvider implements Factory<String> {
  @Override
  public String get() {
    return provideKeySet();
  }

  public static PurchaseHistoryKeySetProvider create() {
    return PurchaseHistoryKeySetFactory.getInstance();
  }

  public static String provideKeySet() {
    // checkNotNullFromProvides throws if provideKeyName yields null, so a missing key fails here
    // instead of entering the set.
    return Preconditions.checkNotNullFromProvides(PurchaseHistoryViewModelModule.PurchaseHistoryViewModelKey.provideKeyName());
  }

  public static final class PurchaseHistoryKeySetFactory {
    public static final PurchaseHistoryKeySetProvider INSTANCE = new PurchaseHistoryKeySetProvider();

    public static PurchaseHistoryKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
