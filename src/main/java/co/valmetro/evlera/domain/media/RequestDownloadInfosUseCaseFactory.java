/*
 * Supplies RequestDownloadInfosUseCase objects to Dagger from providers of CVideoApi, Logger and
 * CoroutineDispatcher. The constructor and create only store the providers. get() resolves them
 * and passes the values to newInstance, which calls the use case constructor.
 */
package co.valmetro.evlera.domain.media;

import co.valmetro.evlera.base.api.service.CVideoApi;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

/**
 * The dispatcher dependency is the IoDispatcher-qualified binding. The empty scope means no
 * instance is kept.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class RequestDownloadInfosUseCaseFactory implements Factory<RequestDownloadInfosUseCase> {
  public final Provider<CVideoApi> videoApi;

  public final Provider<Logger> userManager;

  public final Provider<CoroutineDispatcher> dispatcher;

  public RequestDownloadInfosUseCaseFactory(Provider<CVideoApi> videoApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    this.videoApi = videoApi;
    this.userManager = userManager;
    this.dispatcher = dispatcher;
  }

  @Override
  public RequestDownloadInfosUseCase get() {
    // The providers are called left to right on each call, producing a new use case each time. A
    // provider that throws stops the ones after it.
    return newInstance(videoApi.get(), userManager.get(), dispatcher.get());
  }

  public static RequestDownloadInfosUseCaseFactory create(Provider<CVideoApi> videoApi,
      Provider<Logger> userManager, Provider<CoroutineDispatcher> dispatcher) {
    return new RequestDownloadInfosUseCaseFactory(videoApi, userManager, dispatcher);
  }

  /**
   * Lets callers with resolved instances build the use case directly. The order is CVideoApi,
   * Logger, dispatcher.
   */
  public static RequestDownloadInfosUseCase newInstance(CVideoApi videoApi, Logger userManager,
      CoroutineDispatcher dispatcher) {
    return new RequestDownloadInfosUseCase(videoApi, userManager, dispatcher);
  }
}
