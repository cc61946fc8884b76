/*
 * Supplies SetPaidServiceTermsUseCase instances from a Logger, a UserApi and the coroutine
 * dispatcher, the same three providers the GetPaidServiceTerms factory takes. The constructor and
 * create just store the providers; each get resolves them and passes the values through
 * newInstance, so each call yields a separate use case.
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

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class SetPaidServiceTermsUseCaseFactory implements Factory<SetPaidServiceTermsUseCase> {
  /**
   * Typed Logger; it becomes the first use case argument.
   */
  public final Provider<Logger> preferencesProvider;

  public final Provider<UserApi> userApiProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SetPaidServiceTermsUseCaseFactory(Provider<Logger> preferencesProvider,
      Provider<UserApi> userApiProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userApiProvider = userApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Resolution order is Logger, UserApi, then dispatcher; an exception from a provider propagates
   * unchanged.
   */
  @Override
  public SetPaidServiceTermsUseCase get() {
    return newInstance(preferencesProvider.get(), userApiProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor and calls no provider.
   */
  public static SetPaidServiceTermsUseCaseFactory create(
      Provider<Logger> preferencesProvider, Provider<UserApi> userApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SetPaidServiceTermsUseCaseFactory(preferencesProvider, userApiProvider, ioDispatcherProvider);
  }

  /**
   * Logger comes first, then UserApi, then the dispatcher, in step with the constructor.
   */
  public static SetPaidServiceTermsUseCase newInstance(Logger preferences, UserApi userApi,
      CoroutineDispatcher ioDispatcher) {
    return new SetPaidServiceTermsUseCase(preferences, userApi, ioDispatcher);
  }
}
