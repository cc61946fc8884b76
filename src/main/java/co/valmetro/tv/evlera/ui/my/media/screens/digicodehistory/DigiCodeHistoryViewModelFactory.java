/*
 * Builds the digi-code history view model for Dagger from a single purchase-coupon use case. get
 * resolves the use case from the stored provider on every call and hands it to newInstance, so
 * each call yields a new view model; nothing here caches it.
 */
package co.valmetro.tv.evlera.ui.my.media.screens.digicodehistory;

import co.valmetro.tv.evlera.domain.GetMePurchaseCouponUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DigiCodeHistoryViewModelFactory implements Factory<WTvDigiCodeHistoryViewModel> {
  public final Provider<GetMePurchaseCouponUseCase> getMePurchaseCouponUseCaseProvider;

  public DigiCodeHistoryViewModelFactory(
      Provider<GetMePurchaseCouponUseCase> getMePurchaseCouponUseCaseProvider) {
    this.getMePurchaseCouponUseCaseProvider = getMePurchaseCouponUseCaseProvider;
  }

  @Override
  public WTvDigiCodeHistoryViewModel get() {
    return newInstance(getMePurchaseCouponUseCaseProvider.get());
  }

  public static DigiCodeHistoryViewModelFactory create(
      Provider<GetMePurchaseCouponUseCase> getMePurchaseCouponUseCaseProvider) {
    return new DigiCodeHistoryViewModelFactory(getMePurchaseCouponUseCaseProvider);
  }

  public static WTvDigiCodeHistoryViewModel newInstance(GetMePurchaseCouponUseCase getMePurchaseCouponUseCase) {
    // Static so callers holding an already-resolved use case can build the view model without a
    // provider.
    return new WTvDigiCodeHistoryViewModel(getMePurchaseCouponUseCase);
  }
}
