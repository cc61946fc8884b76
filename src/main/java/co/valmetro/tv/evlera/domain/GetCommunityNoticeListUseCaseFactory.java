/*
 * Creates GetCommunityNoticeListUseCase instances from a CommunityNoticeRepository and a
 * CoroutineDispatcher, each supplied by a javax.inject Provider. Construction only stores the
 * providers; get() resolves both and passes them to newInstance, giving a new use case per call.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityNoticeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The empty scope entry means there is no caching at this level. The qualifier entry records
 * IoDispatcher for the injected dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetCommunityNoticeListUseCaseFactory implements Factory<GetCommunityNoticeListUseCase> {
  public final Provider<CommunityNoticeRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetCommunityNoticeListUseCaseFactory(
      Provider<CommunityNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetCommunityNoticeListUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same two providers in the same order.
   */
  public static GetCommunityNoticeListUseCaseFactory create(
      Provider<CommunityNoticeRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetCommunityNoticeListUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  public static GetCommunityNoticeListUseCase newInstance(CommunityNoticeRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetCommunityNoticeListUseCase(repository, dispatcher);
  }
}
