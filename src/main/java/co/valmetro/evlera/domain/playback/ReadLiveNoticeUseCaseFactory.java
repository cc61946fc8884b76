/*
 * Supplies ReadLiveNoticeUseCase instances to Dagger from providers of a CoroutineDispatcher, a
 * LivePlayRepository and a Logger, with the same dispatcher-first shape as
 * CheckReadLiveNoticeUseCaseFactory. The metadata names IoDispatcher as the dispatcher's
 * qualifier. Components call create once and then get for each instance, or call newInstance with
 * resolved values.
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
public final class ReadLiveNoticeUseCaseFactory implements Factory<ReadLiveNoticeUseCase> {
  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<LivePlayRepository> repository;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  // Holds the providers unresolved, so no repository or logger is obtained until get runs.
  public ReadLiveNoticeUseCaseFactory(javax.inject.Provider<CoroutineDispatcher> dispatcher,
      javax.inject.Provider<LivePlayRepository> repository, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.dispatcher = dispatcher;
    this.repository = repository;
    this.tracker = tracker;
  }

  @Override
  public ReadLiveNoticeUseCase get() {
    // Nothing is cached here: each call resolves all three providers and builds a fresh use case
    // through newInstance.
    return newInstance(dispatcher.get(), repository.get(), tracker.get());
  }

  public static ReadLiveNoticeUseCaseFactory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<LivePlayRepository> repository,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new ReadLiveNoticeUseCaseFactory(dispatcher, repository, tracker);
  }

  public static ReadLiveNoticeUseCase newInstance(CoroutineDispatcher dispatcher,
      LivePlayRepository repository, co.valmetro.evlera.base.android.util.Logger tracker) {
    return new ReadLiveNoticeUseCase(dispatcher, repository, tracker);
  }
}
