package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityLiveRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ly.c_2;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope and one qualifier: each get() yields a separate GetCommunityLiveTabPostsUseCase, wired
 * to the dispatcher bound under IoDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityLiveTabPostsUseCaseFactory implements Factory<GetCommunityLiveTabPostsUseCase> {
  public final c_2<CommunityLiveRepository> repositoryProvider;

  public final c_2<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityLiveTabPostsUseCaseFactory(
      c_2<CommunityLiveRepository> repositoryProvider,
      c_2<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityLiveTabPostsUseCase get() {
    // The holders are read again on every call, so the use case sees whatever repository and
    // dispatcher they return at that moment.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityLiveTabPostsUseCaseFactory create(
      c_2<CommunityLiveRepository> repositoryProvider,
      c_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityLiveTabPostsUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityLiveTabPostsUseCase newInstance(
      CommunityLiveRepository repository, CoroutineDispatcher dispatcher) {
    return new GetCommunityLiveTabPostsUseCase(repository, dispatcher);
  }
}
