/*
 * Supplies GetPostUseCase instances to Dagger from a PostApi, a Logger and a CoroutineDispatcher
 * that the metadata qualifies with IoDispatcher. create keeps the providers, and get resolves them
 * on each call and forwards the values to newInstance.
 */
package co.valmetro.evlera.domain.post;

import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class GetPostUseCaseFactory implements Factory<GetPostUseCase> {
  public final javax.inject.Provider<PostApi> api;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  /**
   * The parameters run api, tracker, dispatcher here, with the logger before the dispatcher,
   * unlike the other post factories; create, get and newInstance all follow this order.
   */
  public GetPostUseCaseFactory(javax.inject.Provider<PostApi> api, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker,
      javax.inject.Provider<CoroutineDispatcher> dispatcher) {
    this.api = api;
    this.tracker = tracker;
    this.dispatcher = dispatcher;
  }

  @Override
  public GetPostUseCase get() {
    return newInstance(api.get(), tracker.get(), dispatcher.get());
  }

  public static GetPostUseCaseFactory create(javax.inject.Provider<PostApi> api,
      javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker, javax.inject.Provider<CoroutineDispatcher> dispatcher) {
    return new GetPostUseCaseFactory(api, tracker, dispatcher);
  }

  public static GetPostUseCase newInstance(PostApi api, co.valmetro.evlera.base.android.util.Logger tracker,
      CoroutineDispatcher dispatcher) {
    // This order must match the GetPostUseCase constructor exactly.
    return new GetPostUseCase(api, tracker, dispatcher);
  }
}
