/*
 * Supplies CheckFanLetterPostOkUseCase objects to Dagger from providers of PostApi,
 * CoroutineDispatcher and Logger. The providers are only stored until get() resolves them and
 * hands the values to newInstance, which calls the use case constructor.
 */
package co.valmetro.evlera.domain.fanletter;

import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import co.valmetro.evlera.base.android.util.Logger;

/**
 * The dispatcher dependency is the IoDispatcher-qualified binding. The scope is empty, so nothing
 * is cached.
 */
@DaggerGenerated
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@ScopeMetadata
public final class CheckFanLetterPostOkUseCaseFactory implements Factory<CheckFanLetterPostOkUseCase> {
  public final Provider<PostApi> postApi;

  public final Provider<CoroutineDispatcher> dispatcher;

  public final Provider<Logger> userManager;

  public CheckFanLetterPostOkUseCaseFactory(Provider<PostApi> postApi,
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> userManager) {
    this.postApi = postApi;
    this.dispatcher = dispatcher;
    this.userManager = userManager;
  }

  @Override
  public CheckFanLetterPostOkUseCase get() {
    // Resolves postApi, dispatcher and userManager in that order and returns a new use case on
    // every call. A null provider fails here rather than at construction.
    return newInstance(postApi.get(), dispatcher.get(), userManager.get());
  }

  public static CheckFanLetterPostOkUseCaseFactory create(Provider<PostApi> postApi,
      Provider<CoroutineDispatcher> dispatcher, Provider<Logger> userManager) {
    return new CheckFanLetterPostOkUseCaseFactory(postApi, dispatcher, userManager);
  }

  /**
   * The dispatcher is second and the Logger last, matching this use case's constructor.
   */
  public static CheckFanLetterPostOkUseCase newInstance(PostApi postApi,
      CoroutineDispatcher dispatcher, Logger userManager) {
    return new CheckFanLetterPostOkUseCase(postApi, dispatcher, userManager);
  }
}
