/*
 * Fills the five injected fields of an InAppBrowserFragment from Dagger providers. create builds
 * the injector from five providers. injectMembers calls get() on each provider at injection time
 * and writes each value through the matching public static inject method. Those static methods can
 * also set a single field directly, and each one's @InjectedFieldSignature names the fragment
 * field it fills.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser;

import dagger.MembersInjector;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.AppInfoProvider;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.policy.PolicyUrls;

import dagger.internal.ScopeMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import co.valmetro.evlera.base.android.util.Logger;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
public final class InAppBrowserFragment_MembersInjector implements MembersInjector<InAppBrowserFragment> {
    /**
     * Each provider's get() runs once per injectMembers call. Whether that yields a new or a
     * shared instance depends on how the provider is bound.
     */
    public final Provider<PolicyUrls> appPolicyProvider;
    public final Provider<AccountManager> authManagerProvider;
    public final Provider<AppInfoProvider> connInfoManagerProvider;
    public final Provider<ServiceLanguageManager> languageManagerProvider;
    public final Provider<Logger> loggerProvider;

    /**
     * Parameter order differs from field order. The create method passes the providers in this
     * same order, so keep the two aligned.
     */
    public InAppBrowserFragment_MembersInjector(Provider<PolicyUrls> appPolicyProvider, Provider<AccountManager> authManagerProvider, Provider<ServiceLanguageManager> languageManagerProvider, Provider<Logger> loggerProvider, Provider<AppInfoProvider> connInfoManagerProvider) {
        this.appPolicyProvider = appPolicyProvider;
        this.authManagerProvider = authManagerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.loggerProvider = loggerProvider;
        // connInfoManagerProvider is the fifth parameter but the third field. The assignments go
        // by name, so each provider lands in its own field whatever the parameter order.
        this.connInfoManagerProvider = connInfoManagerProvider;
    }

    /**
     * The method is named injectPolicyManager, but both its body and its annotation point at the
     * appPolicy field.
     */
    @InjectedFieldSignature("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.appPolicy")
    public static void injectPolicyManager(InAppBrowserFragment inAppBrowserFragment, PolicyUrls policyUrls) {
        // The value is written straight into the field, so appPolicy and the other injected fields
        // must be visible to this package, not private.
        inAppBrowserFragment.appPolicy = policyUrls;
    }

    @InjectedFieldSignature("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.authManager")
    public static void injectAuthManager(InAppBrowserFragment inAppBrowserFragment, AccountManager accountManager) {
        inAppBrowserFragment.authManager = accountManager;
    }

    @InjectedFieldSignature("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.connInfoManager")
    public static void injectConnInfoManager(InAppBrowserFragment inAppBrowserFragment, AppInfoProvider appInfoProvider) {
        inAppBrowserFragment.connInfoManager = appInfoProvider;
    }

    @InjectedFieldSignature("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.languageManager")
    public static void injectServiceLanguageManager(InAppBrowserFragment inAppBrowserFragment, ServiceLanguageManager serviceLanguageManager) {
        inAppBrowserFragment.languageManager = serviceLanguageManager;
    }

    @InjectedFieldSignature("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.logger")
    public static void injectLogger(InAppBrowserFragment inAppBrowserFragment, Logger logger) {
        inAppBrowserFragment.logger = logger;
    }

    /**
     * Returns a new injector on each call. Nothing is cached here.
     */
    public static MembersInjector<InAppBrowserFragment> create(Provider<PolicyUrls> appPolicyProvider, Provider<AccountManager> authManagerProvider, Provider<ServiceLanguageManager> languageManagerProvider, Provider<Logger> loggerProvider, Provider<AppInfoProvider> connInfoManagerProvider) {
        return new InAppBrowserFragment_MembersInjector(appPolicyProvider, authManagerProvider, languageManagerProvider, loggerProvider, connInfoManagerProvider);
    }

    @Override
    public void injectMembers(InAppBrowserFragment inAppBrowserFragment) {
        // The fields are filled one after another. If a provider throws, the fields set before it
        // stay set and the ones after it are left untouched.
        injectPolicyManager(inAppBrowserFragment, this.appPolicyProvider.get());
        injectAuthManager(inAppBrowserFragment, this.authManagerProvider.get());
        injectServiceLanguageManager(inAppBrowserFragment, this.languageManagerProvider.get());
        injectLogger(inAppBrowserFragment, this.loggerProvider.get());
        injectConnInfoManager(inAppBrowserFragment, this.connInfoManagerProvider.get());
    }
}
