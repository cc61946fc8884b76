/*
 * Builds the purchase history view model for Dagger from a single purchase-product use case. get
 * resolves the use case from the stored provider on every call and hands it to newInstance, so
 * each call yields a new view model; nothing here caches it.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.purchasehistory;

import co.valmetro.tv.evlera.domain.GetMePurchaseProductUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseHistoryViewModelFactory implements Factory<WTvPurchaseHistoryViewModel> {
  public final Provider<GetMePurchaseProductUseCase> getMePurchaseProductUseCaseProvider;

  public PurchaseHistoryViewModelFactory(
      Provider<GetMePurchaseProductUseCase> getMePurchaseProductUseCaseProvider) {
    this.getMePurchaseProductUseCaseProvider = getMePurchaseProductUseCaseProvider;
  }

  @Override
  public WTvPurchaseHistoryViewModel get() {
    return newInstance(getMePurchaseProductUseCaseProvider.get());
  }

  public static PurchaseHistoryViewModelFactory create(
      Provider<GetMePurchaseProductUseCase> getMePurchaseProductUseCaseProvider) {
    return new PurchaseHistoryViewModelFactory(getMePurchaseProductUseCaseProvider);
  }

  public static WTvPurchaseHistoryViewModel newInstance(GetMePurchaseProductUseCase getMePurchaseProductUseCase) {
    // Static so callers holding an already-resolved use case can build the view model without a
    // provider.
    return new WTvPurchaseHistoryViewModel(getMePurchaseProductUseCase);
  }
}
