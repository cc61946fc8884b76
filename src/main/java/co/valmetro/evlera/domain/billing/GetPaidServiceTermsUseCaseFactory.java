/*
 * Holds three providers and, on each get, reads a Logger, a UserApi and the dispatcher from them
 * and passes them through newInstance to the use case constructor. Construction and create do no
 * work beyond storing the providers, so dependency creation waits until get, and each get returns
 * a separate use case.
 */
package co.valmetro.evlera.domain.billing;

import co.valmetro.evlera.base.api.service.UserApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;
import co.valmetro.evlera.base.android.util.Logger;

/**
 * Builds GetPaidServiceTermsUseCase from a Logger, a UserApi and the qualified dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetPaidServiceTermsUseCaseFactory implements Factory<GetPaidServiceTermsUseCase> {
  /**
   * Typed Logger; it fills the first use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<UserApi> userApiProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public GetPaidServiceTermsUseCaseFactory(Provider<Logger> preferencesProvider,
      Provider<UserApi> userApiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userApiProvider = userApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Calls the providers in Logger, UserApi, dispatcher order; a failure in any of them propagates
   * out of get.
   */
  @Override
  public GetPaidServiceTermsUseCase get() {
    return newInstance(preferencesProvider.get(), userApiProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static counterpart to the constructor; no provider is called here.
   */
  public static GetPaidServiceTermsUseCaseFactory create(
      Provider<Logger> preferencesProvider, Provider<UserApi> userApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GetPaidServiceTermsUseCaseFactory(preferencesProvider, userApiProvider, ioDispatcherProvider);
  }

  /**
   * Here the Logger comes first, unlike the manager-based factories; keep this order in step with
   * the constructor.
   */
  public static GetPaidServiceTermsUseCase newInstance(Logger preferences, UserApi userApi,
      CoroutineDispatcher ioDispatcher) {
    return new GetPaidServiceTermsUseCase(preferences, userApi, ioDispatcher);
  }
}
