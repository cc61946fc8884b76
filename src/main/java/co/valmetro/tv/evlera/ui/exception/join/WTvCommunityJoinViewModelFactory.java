/*
 * Builds WTvCommunityJoinViewModel objects for Dagger from three providers: a profile-name check
 * use case, a join use case and an AccountManager. The constructor and create only store the
 * providers. Each get call reads all three providers and passes the results to newInstance, which
 * calls the view model constructor in that same order. Nothing is read from a provider before get
 * runs.
 */
package co.valmetro.tv.evlera.ui.exception.join;

import co.valmetro.tv.evlera.domain.CheckProfileNameUseCase;
import co.valmetro.tv.evlera.domain.JoinCommunityUseCase;
import co.valmetro.evlera.base.android.manager.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WTvCommunityJoinViewModelFactory implements Factory<WTvCommunityJoinViewModel> {
  public final Provider<CheckProfileNameUseCase> checkProfileNameUseCaseProvider;

  public final Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider;

  /**
   * Despite its name, this field provides an AccountManager, which reaches the view model as its
   * third constructor argument.
   */
  public final Provider<AccountManager> profileManagerProvider;

  public WTvCommunityJoinViewModelFactory(
      Provider<CheckProfileNameUseCase> checkProfileNameUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<AccountManager> profileManagerProvider) {
    this.checkProfileNameUseCaseProvider = checkProfileNameUseCaseProvider;
    this.joinCommunityUseCaseProvider = joinCommunityUseCaseProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public WTvCommunityJoinViewModel get() {
    // All providers are read on every call, so whether two view models share an AccountManager or
    // a use case depends on each provider's scoping. The argument order must match newInstance.
    return newInstance(checkProfileNameUseCaseProvider.get(), joinCommunityUseCaseProvider.get(), profileManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It reads no providers until get is called on
   * the returned factory.
   */
  public static WTvCommunityJoinViewModelFactory create(
      Provider<CheckProfileNameUseCase> checkProfileNameUseCaseProvider,
      Provider<JoinCommunityUseCase> joinCommunityUseCaseProvider,
      Provider<AccountManager> profileManagerProvider) {
    return new WTvCommunityJoinViewModelFactory(checkProfileNameUseCaseProvider, joinCommunityUseCaseProvider, profileManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies a caller already holds, without using
   * providers.
   */
  public static WTvCommunityJoinViewModel newInstance(
      CheckProfileNameUseCase checkProfileNameUseCase, JoinCommunityUseCase joinCommunityUseCase,
      AccountManager profileManager) {
    return new WTvCommunityJoinViewModel(checkProfileNameUseCase, joinCommunityUseCase, profileManager);
  }
}
