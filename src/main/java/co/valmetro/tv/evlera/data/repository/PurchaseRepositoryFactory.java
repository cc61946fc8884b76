/*
 * Creates WTvPurchaseRepository objects from a PurchaseApi provider. get() resolves the provider
 * on every call and passes the value to newInstance, which returns a newly constructed repository.
 */
package co.valmetro.tv.evlera.data.repository;

import co.valmetro.evlera.base.api.service.PurchaseApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchaseRepositoryFactory implements Factory<WTvPurchaseRepository> {
  public final javax.inject.Provider<PurchaseApi> purchaseApiProvider;

  public PurchaseRepositoryFactory(javax.inject.Provider<PurchaseApi> purchaseApiProvider) {
    this.purchaseApiProvider = purchaseApiProvider;
  }

  @Override
  public WTvPurchaseRepository get() {
    // The provider is read here, not at construction, so each repository gets the provider's
    // current instance.
    return newInstance(purchaseApiProvider.get());
  }

  public static PurchaseRepositoryFactory create(javax.inject.Provider<PurchaseApi> purchaseApiProvider) {
    return new PurchaseRepositoryFactory(purchaseApiProvider);
  }

  public static WTvPurchaseRepository newInstance(PurchaseApi purchaseApi) {
    return new WTvPurchaseRepository(purchaseApi);
  }
}
