/*
 * Supplies GetMediaGroupUseCase instances to Dagger from a LivePlayRepository provider and a
 * CoroutineDispatcher provider; the metadata qualifies the dispatcher with IoDispatcher. create
 * stores the providers, they are resolved only when get runs, and newInstance builds directly from
 * values that are already resolved.
 */
package co.valmetro.evlera.domain.playback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.data.repository.LivePlayRepository;

@ScopeMetadata
@QualifierMetadata({"co.valmetro.evlera.base.di.IoDispatcher"})
@DaggerGenerated
public final class GetMediaGroupUseCaseFactory implements Factory<GetMediaGroupUseCase> {
  public final javax.inject.Provider<LivePlayRepository> repository;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public GetMediaGroupUseCaseFactory(javax.inject.Provider<LivePlayRepository> repository,
      javax.inject.Provider<CoroutineDispatcher> dispatcher) {
    this.repository = repository;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetMediaGroupUseCase get() {
    // The repository comes first here, unlike the dispatcher-first order of the live notice
    // factories, so callers of newInstance must follow this signature.
    return newInstance(repository.get(), dispatcher.get());
  }

  public static GetMediaGroupUseCaseFactory create(javax.inject.Provider<LivePlayRepository> repository,
      javax.inject.Provider<CoroutineDispatcher> dispatcher) {
    return new GetMediaGroupUseCaseFactory(repository, dispatcher);
  }

  public static GetMediaGroupUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher) {
    return new GetMediaGroupUseCase(repository, dispatcher);
  }
}
