package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.QRLoginApi;
import dagger.internal.Factory;
import ly.c_2;

@dagger.internal.e_2
@dagger.internal.q_2
@dagger.internal.r_2
public final class QRLoginRepositoryFactory implements Factory<QRLoginRepository> {
    public final c_2<QRLoginApi> qrLoginApiProvider;

    public QRLoginRepositoryFactory(c_2<QRLoginApi> qrLoginApiProvider) {
        this.qrLoginApiProvider = qrLoginApiProvider;
    }

    @Override
    public QRLoginRepository get() {
        return newInstance(this.qrLoginApiProvider.get());
    }

    public static QRLoginRepositoryFactory create(c_2<QRLoginApi> qrLoginApiProvider) {
        return new QRLoginRepositoryFactory(qrLoginApiProvider);
    }

    /**
     * Direct construction path that bypasses the holder.
     */
    public static QRLoginRepository newInstance(QRLoginApi qrLoginApi) {
        return new QRLoginRepository(qrLoginApi);
    }
}
