/*
 * Creates WTvMediaRepository objects from media and post API providers. get() reads both providers
 * on every call, media first, and hands the values to newInstance, so each request yields a new
 * repository around whatever API instances the providers return.
 */
package co.valmetro.tv.evlera.data.repository;

import co.valmetro.evlera.base.api.service.MediaApi;
import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaRepositoryFactory implements Factory<WTvMediaRepository> {
  public final javax.inject.Provider<MediaApi> mediaApiProvider;

  public final javax.inject.Provider<PostApi> postApiProvider;

  public MediaRepositoryFactory(javax.inject.Provider<MediaApi> mediaApiProvider,
      javax.inject.Provider<PostApi> postApiProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.postApiProvider = postApiProvider;
  }

  @Override
  public WTvMediaRepository get() {
    // The argument order must follow the repository constructor: media API, then post API.
    return newInstance(mediaApiProvider.get(), postApiProvider.get());
  }

  public static MediaRepositoryFactory create(javax.inject.Provider<MediaApi> mediaApiProvider,
      javax.inject.Provider<PostApi> postApiProvider) {
    return new MediaRepositoryFactory(mediaApiProvider, postApiProvider);
  }

  public static WTvMediaRepository newInstance(MediaApi mediaApi, PostApi postApi) {
    return new WTvMediaRepository(mediaApi, postApi);
  }
}
