/*
 * Supplies CheckReadLiveNoticeUseCase instances to Dagger from providers of a CoroutineDispatcher,
 * a LivePlayRepository and a Logger. A component calls create once and then get for each instance,
 * or calls newInstance directly with values it already holds. The metadata names IoDispatcher as
 * the qualifier on the dispatcher binding.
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
public final class CheckReadLiveNoticeUseCaseFactory implements Factory<CheckReadLiveNoticeUseCase> {
  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<LivePlayRepository> repository;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public CheckReadLiveNoticeUseCaseFactory(javax.inject.Provider<CoroutineDispatcher> dispatcher,
      javax.inject.Provider<LivePlayRepository> repository, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.dispatcher = dispatcher;
    this.repository = repository;
    this.tracker = tracker;
  }

  @Override
  public CheckReadLiveNoticeUseCase get() {
    // Each call asks every provider for a value, so whether repeated calls share a repository or
    // logger depends on how those providers are bound.
    return newInstance(dispatcher.get(), repository.get(), tracker.get());
  }

  public static CheckReadLiveNoticeUseCaseFactory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<LivePlayRepository> repository,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new CheckReadLiveNoticeUseCaseFactory(dispatcher, repository, tracker);
  }

  public static CheckReadLiveNoticeUseCase newInstance(CoroutineDispatcher dispatcher,
      LivePlayRepository repository, co.valmetro.evlera.base.android.util.Logger tracker) {
    // The argument order here must match the order of the use case constructor's parameters.
    return new CheckReadLiveNoticeUseCase(dispatcher, repository, tracker);
  }
}
