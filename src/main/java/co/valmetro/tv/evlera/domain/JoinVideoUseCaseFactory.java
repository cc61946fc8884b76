/*
 * Builds JoinVideoUseCase instances from three providers: a LivePlayRepository, a Logger and a
 * CoroutineDispatcher. The Logger sits between the repository and the dispatcher in the
 * constructor, in create and in newInstance alike. All three providers are resolved only inside
 * get(), which delegates to newInstance.
 */
package co.valmetro.tv.evlera.domain;

import co.valmetro.evlera.data.repository.LivePlayRepository;
import co.valmetro.evlera.base.android.util.Logger;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded, so each get() returns a fresh use case. IoDispatcher is the qualifier
 * listed for the dependencies.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class JoinVideoUseCaseFactory implements Factory<JoinVideoUseCase> {
  public final Provider<LivePlayRepository> videoRepositoryProvider;

  /**
   * Supplies the Logger that is passed to the use case as its helper argument.
   */
  public final Provider<Logger> helperProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public JoinVideoUseCaseFactory(Provider<LivePlayRepository> videoRepositoryProvider,
      Provider<Logger> helperProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.helperProvider = helperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public JoinVideoUseCase get() {
    // Resolved left to right: repository, then the Logger helper, then the dispatcher. The order
    // must match newInstance and the JoinVideoUseCase constructor.
    return newInstance(videoRepositoryProvider.get(), helperProvider.get(), dispatcherProvider.get());
  }

  /**
   * Stores the three providers in constructor order without resolving any of them.
   */
  public static JoinVideoUseCaseFactory create(
      Provider<LivePlayRepository> videoRepositoryProvider, Provider<Logger> helperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new JoinVideoUseCaseFactory(videoRepositoryProvider, helperProvider, dispatcherProvider);
  }

  public static JoinVideoUseCase newInstance(LivePlayRepository videoRepository, Logger helper,
      CoroutineDispatcher dispatcher) {
    return new JoinVideoUseCase(videoRepository, helper, dispatcher);
  }
}
