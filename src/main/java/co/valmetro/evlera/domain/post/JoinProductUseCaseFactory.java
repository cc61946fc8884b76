/*
 * Supplies JoinProductUseCase instances to Dagger from a VideoApi provider, a CoroutineDispatcher
 * provider that the metadata qualifies with IoDispatcher, and a Logger provider. create stores the
 * providers without resolving them. get resolves all three on each call before delegating to
 * newInstance, which builds the use case directly from ready values.
 */
package co.valmetro.evlera.domain.post;

import co.valmetro.evlera.base.api.service.VideoApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.IoDispatcher")
@DaggerGenerated
public final class JoinProductUseCaseFactory implements Factory<JoinProductUseCase> {
  public final javax.inject.Provider<VideoApi> api;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public JoinProductUseCaseFactory(javax.inject.Provider<VideoApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.api = api;
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public JoinProductUseCase get() {
    // Nothing is cached, so each call returns a new use case; any sharing of the VideoApi across
    // calls comes from its binding.
    return newInstance(api.get(), dispatcher.get(), tracker.get());
  }

  public static JoinProductUseCaseFactory create(javax.inject.Provider<VideoApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new JoinProductUseCaseFactory(api, dispatcher, tracker);
  }

  public static JoinProductUseCase newInstance(VideoApi api, CoroutineDispatcher dispatcher,
      co.valmetro.evlera.base.android.util.Logger tracker) {
    return new JoinProductUseCase(api, dispatcher, tracker);
  }
}
