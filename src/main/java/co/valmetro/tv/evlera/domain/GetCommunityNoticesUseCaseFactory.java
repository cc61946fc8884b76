/*
 * Provides GetCommunityNoticesUseCase objects built from a WTvNoticeRepository and a
 * CoroutineDispatcher. The two providers are captured once and read lazily in get(), which
 * forwards the resolved values to newInstance. create and newInstance are static shortcuts for the
 * factory and the use case respectively.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvNoticeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Nothing is scoped, so a new use case is made on each get(). IoDispatcher is the recorded
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityNoticesUseCaseFactory implements Factory<GetCommunityNoticesUseCase> {
  public final Provider<WTvNoticeRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityNoticesUseCaseFactory(Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityNoticesUseCase get() {
    // Both providers are consulted on every call, repository first and dispatcher second.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityNoticesUseCaseFactory create(
      Provider<WTvNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityNoticesUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityNoticesUseCase newInstance(WTvNoticeRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityNoticesUseCase(repository, dispatcher);
  }
}
