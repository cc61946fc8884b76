/*
 * Supplies ProgressUseCase instances to Dagger from a CoroutineDispatcher provider and a Logger
 * provider; the metadata qualifies the dispatcher with MainDispatcher. create stores the
 * providers, and get resolves both on every call and delegates to newInstance, which callers with
 * ready values can use directly.
 */
package co.valmetro.evlera.domain.playback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata({"co.valmetro.evlera.base.di.MainDispatcher"})
@DaggerGenerated
public final class PlaybackScopeFactory implements Factory<ProgressUseCase> {
  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public PlaybackScopeFactory(javax.inject.Provider<CoroutineDispatcher> dispatcher,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public ProgressUseCase get() {
    // Both providers are resolved on each call, so any sharing between the returned use cases
    // comes from their bindings, not from this factory.
    return newInstance(dispatcher.get(), tracker.get());
  }

  public static PlaybackScopeFactory create(javax.inject.Provider<CoroutineDispatcher> dispatcher,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new PlaybackScopeFactory(dispatcher, tracker);
  }

  public static ProgressUseCase newInstance(CoroutineDispatcher dispatcher, co.valmetro.evlera.base.android.util.Logger tracker) {
    return new ProgressUseCase(dispatcher, tracker);
  }
}
