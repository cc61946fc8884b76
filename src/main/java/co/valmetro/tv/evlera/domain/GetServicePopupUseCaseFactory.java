/*
 * Supplies GetServicePopupUseCase objects by pairing a ServiceRepository with a
 * CoroutineDispatcher, both obtained through providers. get() resolves them at call time and
 * delegates to newInstance, so every request produces a new use case.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.ServiceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is set here. IoDispatcher is listed as the qualifier for the dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetServicePopupUseCaseFactory implements Factory<GetServicePopupUseCase> {
  public final Provider<ServiceRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetServicePopupUseCaseFactory(Provider<ServiceRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetServicePopupUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Wraps the constructor, taking the repository provider first and the dispatcher provider
   * second.
   */
  public static GetServicePopupUseCaseFactory create(Provider<ServiceRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetServicePopupUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from already resolved objects.
   */
  public static GetServicePopupUseCase newInstance(ServiceRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetServicePopupUseCase(repository, dispatcher);
  }
}
