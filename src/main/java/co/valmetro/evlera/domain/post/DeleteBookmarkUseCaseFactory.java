/*
 * Supplies DeleteBookmarkUseCase instances to Dagger from the same three dependencies as
 * AddBookmarkUseCaseFactory: a PostApi, a CoroutineDispatcher that the metadata qualifies with
 * IoDispatcher, and a Logger. create records the providers, and get resolves them on each call and
 * passes the values to newInstance, which callers holding resolved values can use directly.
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
public final class DeleteBookmarkUseCaseFactory implements Factory<DeleteBookmarkUseCase> {
  public final javax.inject.Provider<PostApi> api;

  public final javax.inject.Provider<CoroutineDispatcher> dispatcher;

  public final javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker;

  public DeleteBookmarkUseCaseFactory(javax.inject.Provider<PostApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    this.api = api;
    this.dispatcher = dispatcher;
    this.tracker = tracker;
  }

  @Override
  public DeleteBookmarkUseCase get() {
    // Each call resolves all three providers and returns a new use case; the factory keeps no
    // instance.
    return newInstance(api.get(), dispatcher.get(), tracker.get());
  }

  public static DeleteBookmarkUseCaseFactory create(javax.inject.Provider<PostApi> api,
      javax.inject.Provider<CoroutineDispatcher> dispatcher, javax.inject.Provider<co.valmetro.evlera.base.android.util.Logger> tracker) {
    return new DeleteBookmarkUseCaseFactory(api, dispatcher, tracker);
  }

  public static DeleteBookmarkUseCase newInstance(PostApi api, CoroutineDispatcher dispatcher,
      co.valmetro.evlera.base.android.util.Logger tracker) {
    return new DeleteBookmarkUseCase(api, dispatcher, tracker);
  }
}
