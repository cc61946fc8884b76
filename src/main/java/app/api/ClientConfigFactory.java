package app.api;

import android.content.Context;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.ConnInfoManager;
import co.valmetro.evlera.base.android.manager.HmacManager;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.policy.PolicyUrls;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded only as metadata. get() itself builds a new EvleraApiClient on every
 * call, so one shared instance depends on how the injector wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class ClientConfigFactory implements Factory<EvleraApiClient> {
    public final Provider<Context> contextProvider;
    public final Provider<HmacManager> hmacManagerProvider;
    /**
     * Despite the field name, this supplies the AccountManager.
     */
    public final Provider<AccountManager> requestPolicyProvider;
    public final Provider<PolicyUrls> policyProvider;
    public final Provider<ConnInfoManager> managerProvider;
    public final Provider<ServiceLanguageManager> serviceLanguageManagerProvider;

    public ClientConfigFactory(
            Provider<Context> contextProvider,
            Provider<HmacManager> hmacManagerProvider,
            Provider<AccountManager> requestPolicyProvider,
            Provider<PolicyUrls> policyProvider,
            Provider<ConnInfoManager> managerProvider,
            Provider<ServiceLanguageManager> serviceLanguageManagerProvider
    ) {
        this.contextProvider = contextProvider;
        this.hmacManagerProvider = hmacManagerProvider;
        this.requestPolicyProvider = requestPolicyProvider;
        this.policyProvider = policyProvider;
        this.managerProvider = managerProvider;
        this.serviceLanguageManagerProvider = serviceLanguageManagerProvider;
    }

    public static ClientConfigFactory create(
            Provider<Context> contextProvider,
            Provider<HmacManager> hmacManagerProvider,
            Provider<AccountManager> requestPolicyProvider,
            Provider<PolicyUrls> policyProvider,
            Provider<ConnInfoManager> managerProvider,
            Provider<ServiceLanguageManager> serviceLanguageManagerProvider
    ) {
        return new ClientConfigFactory(
                contextProvider,
                hmacManagerProvider,
                requestPolicyProvider,
                policyProvider,
                managerProvider,
                serviceLanguageManagerProvider
        );
    }

    /**
     * Passes the arguments to EvleraApiClient in exactly the order received, with no checks or defaults,
     * so any null given here reaches the constructor unchanged.
     */
    public static EvleraApiClient provideInstance(
            Context context,
            HmacManager hmacManager,
            AccountManager requestPolicy,
            PolicyUrls policy,
            ConnInfoManager manager,
            ServiceLanguageManager serviceLanguageManager
    ) {
        return new EvleraApiClient(
                context,
                hmacManager,
                requestPolicy,
                policy,
                manager,
                serviceLanguageManager
        );
    }

    /**
     * Calls every provider's get() on each call, in field order, before constructing anything. If
     * a provider throws, no EvleraApiClient is built.
     */
    @Override
    public EvleraApiClient get() {
        return provideInstance(
                contextProvider.get(),
                hmacManagerProvider.get(),
                requestPolicyProvider.get(),
                policyProvider.get(),
                managerProvider.get(),
                serviceLanguageManagerProvider.get()
        );
    }
}
