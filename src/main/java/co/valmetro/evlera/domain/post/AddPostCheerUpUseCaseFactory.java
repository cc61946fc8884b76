/*
 * Supplies AddPostCheerUpUseCase instances to Dagger, built from an EmotionApi, a
 * CoroutineDispatcher and a Logger; the metadata names IoDispatcher as the dispatcher's qualifier.
 * create keeps the three providers unresolved, and get resolves them on each call and delegates to
 * newInstance, which is also the direct path when the values are already resolved.
 */
package co.valmetro.evlera.domain.post;

import co.valmetro.evlera.base.api.service.EmotionApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class AddPostCheerUpUseCaseFactory implements Factory<AddPostCheerUpUseCase> {
  public final javax.inject.Provider<EmotionApi> api;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  /**
   * Storing providers rather than values defers getting the EmotionApi until an instance is
   * actually requested.
   */
  public AddPostCheerUpUseCaseFactory(javax.inject.Provider<EmotionApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.api = api;
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public AddPostCheerUpUseCase get() {
    return newInstance(api.get(), dispatcher.get(), tracker.get());
  }

  public static AddPostCheerUpUseCaseFactory create(javax.inject.Provider<EmotionApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new AddPostCheerUpUseCaseFactory(api, dispatcher, tracker);
  }

  public static AddPostCheerUpUseCase newInstance(EmotionApi api, CoroutineDispatcher dispatcher,
      co.valmetro.evlera.base.android.util.Logger tracker) {
    // The arguments reach the constructor unchanged, in api, dispatcher, tracker order.
    return new AddPostCheerUpUseCase(api, dispatcher, tracker);
  }
}
