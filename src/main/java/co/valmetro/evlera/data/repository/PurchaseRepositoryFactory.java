/*
 * Creates PurchaseRepository from a single PurchaseApi provider. Each get() resolves the provider
 * anew and passes the API to newInstance, which always constructs a fresh repository, so this
 * factory caches nothing.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.PurchaseApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class PurchaseRepositoryFactory implements Factory<PurchaseRepository> {
    public final Provider<PurchaseApi> purchaseApiProvider;

    public PurchaseRepositoryFactory(Provider<PurchaseApi> purchaseApiProvider) {
        this.purchaseApiProvider = purchaseApiProvider;
    }

    @Override
    public PurchaseRepository get() {
        return newInstance(this.purchaseApiProvider.get());
    }

    public static PurchaseRepositoryFactory create(Provider<PurchaseApi> purchaseApiProvider) {
        return new PurchaseRepositoryFactory(purchaseApiProvider);
    }

    /**
     * Usable without a provider when a PurchaseApi instance is already available.
     */
    public static PurchaseRepository newInstance(PurchaseApi purchaseApi) {
        return new PurchaseRepository(purchaseApi);
    }
}
