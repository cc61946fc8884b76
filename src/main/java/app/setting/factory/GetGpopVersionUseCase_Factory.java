/*
 * Builds GetGpopVersionUseCase from four injected providers: an HttpApi, a ConnInfoManager, a
 * CoroutineDispatcher and an Android Context. get() asks each provider for a value and passes the
 * results to newInstance, which calls the use case constructor directly. Every get() therefore
 * yields a new instance, and nothing is cached here. create() is the static way to build the
 * factory from providers, and newInstance() lets callers that already hold the dependencies skip
 * the providers.
 */
package app.setting.factory;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.base.api.service.HttpApi;
import co.valmetro.evlera.domain.setting.GetGpopVersionUseCase;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * The qualifier metadata records the IoDispatcher and ApplicationContext qualifiers involved in
 * this binding, and the empty scope metadata names no scope.
 */
@DaggerGenerated
@QualifierMetadata({"co.valmetro.evlera.base.di.IoDispatcher", "dagger.hilt.android.qualifiers.ApplicationContext"})
@ScopeMetadata
public final class GetGpopVersionUseCase_Factory implements Factory<GetGpopVersionUseCase> {
  // The providers are stored as given, without null checks. A null provider fails only when get()
  // is called.
  public final Provider<HttpApi> httpApiProvider;

  public final Provider<ConnInfoManager> managerProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<Context> contextProvider;

  public GetGpopVersionUseCase_Factory(Provider<HttpApi> httpApiProvider,
      Provider<ConnInfoManager> managerProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.httpApiProvider = httpApiProvider;
    this.managerProvider = managerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GetGpopVersionUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in the order httpApi,
    // manager, dispatcher, context. If one throws, the later ones are not queried.
    return newInstance(httpApiProvider.get(), managerProvider.get(), dispatcherProvider.get(), contextProvider.get());
  }

  public static GetGpopVersionUseCase_Factory create(Provider<HttpApi> httpApiProvider,
      Provider<ConnInfoManager> managerProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    return new GetGpopVersionUseCase_Factory(httpApiProvider, managerProvider, dispatcherProvider, contextProvider);
  }

  public static GetGpopVersionUseCase newInstance(HttpApi httpApi, ConnInfoManager manager,
      CoroutineDispatcher dispatcher, Context context) {
    return new GetGpopVersionUseCase(httpApi, manager, dispatcher, context);
  }
}
