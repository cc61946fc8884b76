/*
 * Dagger members injector that fills the logger field of an AesUtil that already exists. create
 * wraps a Logger provider, and each injectMembers call pulls one Logger from it and hands it to
 * the static injectLogger, which assigns the field directly, so that field must stay visible to
 * this package.
 */
package co.valmetro.evlera.base.android.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;
import co.valmetro.evlera.base.android.util.Logger;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AesUtil_MembersInjector implements MembersInjector<AesUtil> {
    public final Provider<Logger> loggerProvider;

    public AesUtil_MembersInjector(final Provider<Logger> provider) {
        this.loggerProvider = provider;
    }

    public static MembersInjector<AesUtil> create(final Provider<Logger> loggerProvider) {
        return new AesUtil_MembersInjector(loggerProvider);
    }

    @InjectedFieldSignature("co.valmetro.evlera.base.android.util.AesUtil.logger")
    public static void injectLogger(final AesUtil object, final Logger logger) {
        object.logger = logger;
    }

    @Override
    public void injectMembers(final AesUtil aesUtil) {
        // get() runs once per injected object, so an unscoped provider gives each AesUtil its own
        // Logger.
        injectLogger(aesUtil, this.loggerProvider.get());
    }
}
