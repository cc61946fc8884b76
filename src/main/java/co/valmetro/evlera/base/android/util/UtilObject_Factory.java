/*
 * Dagger factory that builds a ShareHelper from an application-qualified Context and a Logger.
 * create stores both providers; each get pulls one value from each and passes them, Context first,
 * to newInstance, which is the only place the constructor is called here. The singleton scope is
 * recorded only as metadata, so this factory creates a new ShareHelper every time.
 */
package co.valmetro.evlera.base.android.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import co.valmetro.evlera.base.android.util.Logger;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UtilObject_Factory implements Factory<ShareHelper> {
    public final Provider<Context> contextProvider;
    /**
     * Despite its name, this provider supplies the Logger that is passed as the second
     * ShareHelper constructor argument.
     */
    public final Provider<Logger> preferencesProvider;

    public UtilObject_Factory(final Provider<Context> contextProvider, final Provider<Logger> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static UtilObject_Factory create(final Provider<Context> provider, final Provider<Logger> provider2) {
        return new UtilObject_Factory(provider, provider2);
    }

    public static ShareHelper newInstance(final Context context, final Logger logger3) {
        return new ShareHelper(context, logger3);
    }

    @Override
    public ShareHelper get() {
        // Both providers are queried on every call, so each ShareHelper gets whatever Context and
        // Logger the providers hand out at that moment.
        return newInstance(this.contextProvider.get(), this.preferencesProvider.get());
    }
}
