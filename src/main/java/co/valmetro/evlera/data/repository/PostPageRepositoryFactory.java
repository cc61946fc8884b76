/*
 * Builds a PostPageRepository from one PostApi provider: create() wraps it, and each get() reads
 * the provider and passes the value through newInstance() to the constructor.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.PostApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PostPageRepositoryFactory implements Factory<PostPageRepository> {
  public final javax.inject.Provider<PostApi> postApiProvider;

  public PostPageRepositoryFactory(javax.inject.Provider<PostApi> postApiProvider) {
    this.postApiProvider = postApiProvider;
  }

  @Override
  public PostPageRepository get() {
    // Returns a new repository per call; the PostApi is shared only if the provider returns the
    // same object.
    return newInstance(postApiProvider.get());
  }

  public static PostPageRepositoryFactory create(javax.inject.Provider<PostApi> postApiProvider) {
    return new PostPageRepositoryFactory(postApiProvider);
  }

  public static PostPageRepository newInstance(PostApi postApi) {
    return new PostPageRepository(postApi);
  }
}
