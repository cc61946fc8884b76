/*
 * Creates DeleteUserHistoryUseCase objects for Dagger by combining a CommunityMediaRepository with
 * a coroutine dispatcher bound under the IoDispatcher qualifier listed in the metadata annotation.
 * The constructor stores both providers, and they are queried only when get runs.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.CommunityMediaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

@ScopeMetadata
@dagger.internal.QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class DeleteUserHistoryUseCaseFactory implements Factory<DeleteUserHistoryUseCase> {
  /**
   * Repository source that get queries first, before the dispatcher provider.
   */
  public final Provider<CommunityMediaRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeleteUserHistoryUseCaseFactory(Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeleteUserHistoryUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static DeleteUserHistoryUseCaseFactory create(
      Provider<CommunityMediaRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeleteUserHistoryUseCaseFactory(repositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that needs no providers; get also uses it after resolving them.
   */
  public static DeleteUserHistoryUseCase newInstance(CommunityMediaRepository repository,
      CoroutineDispatcher dispatcher) {
    return new DeleteUserHistoryUseCase(repository, dispatcher);
  }
}
