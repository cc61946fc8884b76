/*
 * Builds ServiceRepository around a ServicePopupApi. get() resolves the popup API provider on each
 * call and passes it to newInstance, which invokes the constructor, so repeated calls give
 * distinct repositories.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.ServicePopupApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class ServiceRepositoryFactory implements Factory<ServiceRepository> {
    /**
     * Named popupApiProvider, this field holds the ServicePopupApi provider that is resolved in
     * get().
     */
    public final Provider<ServicePopupApi> popupApiProvider;

    public ServiceRepositoryFactory(Provider<ServicePopupApi> popupApiProvider) {
        this.popupApiProvider = popupApiProvider;
    }

    @Override
    public ServiceRepository get() {
        return newInstance(this.popupApiProvider.get());
    }

    public static ServiceRepositoryFactory create(Provider<ServicePopupApi> popupApiProvider) {
        return new ServiceRepositoryFactory(popupApiProvider);
    }

    public static ServiceRepository newInstance(ServicePopupApi popupApi) {
        return new ServiceRepository(popupApi);
    }
}
