/*
 * Dagger factory for GetCommunityTvHomeUseCase over a WTvMediaRepository and a
 * CoroutineDispatcher. The providers are held as given and queried only when needed: get() reads
 * both at call time and hands them to newInstance. No instance is cached here, so each get()
 * constructs a new one. The metadata lists the IoDispatcher qualifier and declares no scope.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.tv.evlera.data.repository.WTvMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityTvHomeUseCaseFactory implements Factory<GetCommunityTvHomeUseCase> {
  public final Provider<WTvMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityTvHomeUseCaseFactory(Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityTvHomeUseCase get() {
    // The repository is read before the dispatcher, and if either provider throws, no use case is
    // built.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetCommunityTvHomeUseCaseFactory create(
      Provider<WTvMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityTvHomeUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityTvHomeUseCase newInstance(WTvMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityTvHomeUseCase(repository, dispatcher);
  }
}
