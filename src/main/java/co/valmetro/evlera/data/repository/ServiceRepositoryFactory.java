package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.ServicePopupApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class ServiceRepositoryFactory implements Factory<ServiceRepository> {
    public final c_2<ServicePopupApi> popupApiProvider;

    public ServiceRepositoryFactory(c_2<ServicePopupApi> popupApiProvider) {
        this.popupApiProvider = popupApiProvider;
    }

    @Override
    public ServiceRepository get() {
        return newInstance(this.popupApiProvider.get());
    }

    public static ServiceRepositoryFactory create(c_2<ServicePopupApi> popupApiProvider) {
        return new ServiceRepositoryFactory(popupApiProvider);
    }

    /**
     * Builds the repository without the holder, for callers that already have the API.
     */
    public static ServiceRepository newInstance(ServicePopupApi popupApi) {
        return new ServiceRepository(popupApi);
    }
}
