/*
 * Constructs ConfirmMembershipPurchaseUseCase for Dagger out of a community repository and an
 * IoDispatcher-qualified coroutine dispatcher. The constructor stores the two providers unchanged.
 * They are resolved only inside get, which forwards their values to newInstance, so no dependency
 * is fetched before a use case is requested.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class ConfirmMembershipPurchaseUseCaseFactory implements Factory<ConfirmMembershipPurchaseUseCase> {
  public final Provider<WTvCommunityRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConfirmMembershipPurchaseUseCaseFactory(Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConfirmMembershipPurchaseUseCase get() {
    // Each call queries both providers again and yields a separate use case object, because this
    // class keeps no instance.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that only wraps the providers and resolves nothing.
   */
  public static ConfirmMembershipPurchaseUseCaseFactory create(
      Provider<WTvCommunityRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConfirmMembershipPurchaseUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static ConfirmMembershipPurchaseUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new ConfirmMembershipPurchaseUseCase(repository, dispatcher);
  }
}
