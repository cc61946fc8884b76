/*
 * Builds WTvMembershipWelcomeViewModel for Dagger from a provider of
 * ConfirmMembershipPurchaseUseCase. The constructor and create() only store that provider. get()
 * reads a use case from it and passes it to newInstance, so every get() returns a new view model.
 */
package co.valmetro.tv.evlera.ui.exception.membership;

import co.valmetro.tv.evlera.domain.ConfirmMembershipPurchaseUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WTvMembershipWelcomeViewModelFactory implements Factory<WTvMembershipWelcomeViewModel> {
  public final Provider<ConfirmMembershipPurchaseUseCase> confirmMembershipPurchaseUseCaseProvider;

  public WTvMembershipWelcomeViewModelFactory(
      Provider<ConfirmMembershipPurchaseUseCase> confirmMembershipPurchaseUseCaseProvider) {
    this.confirmMembershipPurchaseUseCaseProvider = confirmMembershipPurchaseUseCaseProvider;
  }

  @Override
  public WTvMembershipWelcomeViewModel get() {
    // The provider is read on each call rather than at construction, so whether view models share
    // one use case depends on how the provider is bound.
    return newInstance(confirmMembershipPurchaseUseCaseProvider.get());
  }

  public static WTvMembershipWelcomeViewModelFactory create(
      Provider<ConfirmMembershipPurchaseUseCase> confirmMembershipPurchaseUseCaseProvider) {
    return new WTvMembershipWelcomeViewModelFactory(confirmMembershipPurchaseUseCaseProvider);
  }

  public static WTvMembershipWelcomeViewModel newInstance(
      ConfirmMembershipPurchaseUseCase confirmMembershipPurchaseUseCase) {
    return new WTvMembershipWelcomeViewModel(confirmMembershipPurchaseUseCase);
  }
}
