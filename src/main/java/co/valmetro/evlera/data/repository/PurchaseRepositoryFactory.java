package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.PurchaseApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class PurchaseRepositoryFactory implements Factory<PurchaseRepository> {
    public final c_2<PurchaseApi> purchaseApiProvider;

    public PurchaseRepositoryFactory(c_2<PurchaseApi> purchaseApiProvider) {
        this.purchaseApiProvider = purchaseApiProvider;
    }

    @Override
    public PurchaseRepository get() {
        // The holder is read on every call, not once when the factory is built.
        return newInstance(this.purchaseApiProvider.get());
    }

    public static PurchaseRepositoryFactory create(c_2<PurchaseApi> purchaseApiProvider) {
        return new PurchaseRepositoryFactory(purchaseApiProvider);
    }

    public static PurchaseRepository newInstance(PurchaseApi purchaseApi) {
        return new PurchaseRepository(purchaseApi);
    }
}
