/*
 * Builds LanguageSetRepositoryImpl objects from a single EnvApi Provider: get resolves the EnvApi
 * and passes it to newInstance, which calls the constructor. Only the Provider is stored, so its
 * get is called again on every get of this factory, and each call returns a separate repository.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.EnvApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LanguageSetRepositoryImplFactory implements Factory<LanguageSetRepositoryImpl> {
  public final Provider<EnvApi> envApiProvider;

  public LanguageSetRepositoryImplFactory(Provider<EnvApi> envApiProvider) {
    this.envApiProvider = envApiProvider;
  }

  @Override
  public LanguageSetRepositoryImpl get() {
    return newInstance(envApiProvider.get());
  }

  public static LanguageSetRepositoryImplFactory create(Provider<EnvApi> envApiProvider) {
    return new LanguageSetRepositoryImplFactory(envApiProvider);
  }

  public static LanguageSetRepositoryImpl newInstance(EnvApi envApi) {
    return new LanguageSetRepositoryImpl(envApi);
  }
}
