/*
 * Supplies GetMediaProgressUseCase objects to Dagger from two providers, one for a
 * CommunityMediaRepository and one for a CoroutineDispatcher. The constructor stores both
 * providers. Each get() resolves the repository, then the dispatcher, and passes them through
 * newInstance to the use case constructor, so every call returns a new use case.
 */
package co.valmetro.evlera.domain.watchedvideo;

import co.valmetro.evlera.data.repository.CommunityMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * No scope, so nothing is cached here; IoDispatcher is recorded as the qualifier on an injected
 * dependency.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetMediaProgressUseCaseFactory implements Factory<GetMediaProgressUseCase> {
  /**
   * Called once per get(); if it returns a shared repository, every use case built here reads
   * through that repository.
   */
  public final Provider<CommunityMediaRepository> communityMediaRepositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores both providers unchecked; a null provider fails only inside get().
   */
  public GetMediaProgressUseCaseFactory(
      Provider<CommunityMediaRepository> communityMediaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.communityMediaRepositoryProvider = communityMediaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static GetMediaProgressUseCaseFactory create(
      Provider<CommunityMediaRepository> communityMediaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetMediaProgressUseCaseFactory(communityMediaRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers holding a repository and a dispatcher build the use case without providers;
   * argument order matches the constructor.
   */
  public static GetMediaProgressUseCase newInstance(
      CommunityMediaRepository communityMediaRepository, CoroutineDispatcher dispatcher) {
    return new GetMediaProgressUseCase(communityMediaRepository, dispatcher);
  }

  @Override
  public GetMediaProgressUseCase get() {
    // Two provider calls, evaluated left to right, then a newly allocated use case.
    return newInstance(communityMediaRepositoryProvider.get(), dispatcherProvider.get());
  }
}
