/*
 * Dagger factory that builds an AppsFlyerUtil from an application-qualified Context and a Logger.
 * Dagger passes both providers to create; get pulls one value from each and passes them to
 * newInstance, which is the only place the constructor is called here. The scope annotation only
 * records singleton scope: this factory itself builds a new AppsFlyerUtil on every get().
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
public final class AppsFlyerUtil_Factory implements Factory<AppsFlyerUtil> {
    public final Provider<Context> contextProvider;
    /**
     * Despite its name, this provider supplies the Logger that is passed as the second
     * constructor argument.
     */
    public final Provider<Logger> preferencesProvider;

    public AppsFlyerUtil_Factory(final Provider<Context> contextProvider, final Provider<Logger> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AppsFlyerUtil_Factory create(final Provider<Context> provider, final Provider<Logger> provider2) {
        return new AppsFlyerUtil_Factory(provider, provider2);
    }

    public static AppsFlyerUtil newInstance(final Context context, final Logger logger3) {
        return new AppsFlyerUtil(context, logger3);
    }

    @Override
    public AppsFlyerUtil get() {
        // The argument order, Context first and Logger second, must match the AppsFlyerUtil
        // constructor; both providers are queried on every call.
        return newInstance(this.contextProvider.get(), this.preferencesProvider.get());
    }
}
