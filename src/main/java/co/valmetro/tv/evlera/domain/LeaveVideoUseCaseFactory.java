/*
 * Dagger factory for LeaveVideoUseCase, which needs a LivePlayRepository, a CoroutineDispatcher
 * and a Logger. The three providers are stored untouched. get() resolves them in that order on
 * every call and passes them to newInstance, so each call builds a distinct use case. The metadata
 * records the IoDispatcher qualifier and declares no scope.
 */
package co.valmetro.tv.evlera.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.data.repository.LivePlayRepository;
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class LeaveVideoUseCaseFactory implements Factory<LeaveVideoUseCase> {
  public final Provider<LivePlayRepository> repositoryProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<Logger> logProvider;

  public LeaveVideoUseCaseFactory(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> logProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.logProvider = logProvider;
  }

  @Override
  public LeaveVideoUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get(), logProvider.get());
  }

  public static LeaveVideoUseCaseFactory create(Provider<LivePlayRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> logProvider) {
    return new LeaveVideoUseCaseFactory(repositoryProvider, dispatcherProvider, logProvider);
  }

  /**
   * The argument order is repository, dispatcher, logger. LikeLiveUseCaseFactory passes its logger
   * before its dispatcher, so the two newInstance signatures are not interchangeable.
   */
  public static LeaveVideoUseCase newInstance(LivePlayRepository repository,
      CoroutineDispatcher dispatcher, Logger log) {
    return new LeaveVideoUseCase(repository, dispatcher, log);
  }
}
