/*
 * Builds DmGalleryPageRepository objects from a DmApi Provider: get resolves the DmApi and passes
 * it to newInstance, which calls the constructor. ScopeMetadata names the activity-retained Hilt
 * scope, yet this class keeps no instance itself, so every get call constructs a fresh repository.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.DmApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class DmGalleryPageRepositoryFactory implements Factory<DmGalleryPageRepository> {
  public final Provider<DmApi> dmApiProvider;

  public DmGalleryPageRepositoryFactory(Provider<DmApi> dmApiProvider) {
    this.dmApiProvider = dmApiProvider;
  }

  @Override
  public DmGalleryPageRepository get() {
    return newInstance(dmApiProvider.get());
  }

  public static DmGalleryPageRepositoryFactory create(Provider<DmApi> dmApiProvider) {
    return new DmGalleryPageRepositoryFactory(dmApiProvider);
  }

  public static DmGalleryPageRepository newInstance(DmApi dmApi) {
    return new DmGalleryPageRepository(dmApi);
  }
}
