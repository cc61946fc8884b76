package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvCommunityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ly.c_2;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No instance is kept: GetCommunityMeUseCase is built anew on every get(). The dispatcher argument
 * comes from the IoDispatcher-qualified binding named in the qualifier metadata.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityMeUseCaseFactory implements Factory<GetCommunityMeUseCase> {
  public final c_2<WTvCommunityRepository> repositoryProvider;

  public final c_2<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityMeUseCaseFactory(c_2<WTvCommunityRepository> repositoryProvider,
      c_2<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityMeUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityMeUseCaseFactory create(
      c_2<WTvCommunityRepository> repositoryProvider,
      c_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityMeUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the use case constructor, repository then dispatcher. Both are passed
   * through unchanged.
   */
  public static GetCommunityMeUseCase newInstance(WTvCommunityRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityMeUseCase(repository, dispatcher);
  }
}
