/*
 * Supplies QRLoginRepository backed by one QRLoginApi. The provider is stored at construction and
 * resolved only inside get(), whose result goes to newInstance, and every call produces a separate
 * repository object.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.QRLoginApi;
import dagger.internal.Factory;
import javax.inject.Provider;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
public final class QRLoginRepositoryFactory implements Factory<QRLoginRepository> {
    public final Provider<QRLoginApi> qrLoginApiProvider;

    public QRLoginRepositoryFactory(Provider<QRLoginApi> qrLoginApiProvider) {
        this.qrLoginApiProvider = qrLoginApiProvider;
    }

    @Override
    public QRLoginRepository get() {
        // If the provider throws, the exception propagates and no repository is built.
        return newInstance(this.qrLoginApiProvider.get());
    }

    public static QRLoginRepositoryFactory create(Provider<QRLoginApi> qrLoginApiProvider) {
        return new QRLoginRepositoryFactory(qrLoginApiProvider);
    }

    public static QRLoginRepository newInstance(QRLoginApi qrLoginApi) {
        return new QRLoginRepository(qrLoginApi);
    }
}
