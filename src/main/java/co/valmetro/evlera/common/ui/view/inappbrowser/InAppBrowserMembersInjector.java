package co.valmetro.evlera.common.ui.view.inappbrowser;

import aw.g_2;

import co.valmetro.evlera.base.android.manager.AccountManager;
import co.valmetro.evlera.base.android.manager.AppInfoProvider;
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager;
import co.valmetro.evlera.base.policy.PolicyUrls;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.q_2;

import logging.Logger;

import ly.c_2;

@e_2
@q_2
public final class InAppBrowserMembersInjector implements g_2<InAppBrowserFragment> {
    public final c_2<PolicyUrls> appPolicyProvider;
    public final c_2<AccountManager> authManagerProvider;
    public final c_2<AppInfoProvider> connInfoManagerProvider;
    public final c_2<ServiceLanguageManager> languageManagerProvider;
    public final c_2<Logger> loggerProvider;

    /**
     * Parameter order differs from field order. The create method passes the providers in this
     * same order, so keep the two aligned.
     */
    public InAppBrowserMembersInjector(c_2<PolicyUrls> appPolicyProvider, c_2<AccountManager> authManagerProvider, c_2<ServiceLanguageManager> languageManagerProvider, c_2<Logger> loggerProvider, c_2<AppInfoProvider> connInfoManagerProvider) {
        this.appPolicyProvider = appPolicyProvider;
        this.authManagerProvider = authManagerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.loggerProvider = loggerProvider;
        this.connInfoManagerProvider = connInfoManagerProvider;
    }

    @j_2("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.appPolicy")
    public static void injectAppPolicy(InAppBrowserFragment inAppBrowserFragment, PolicyUrls policyUrls) {
        inAppBrowserFragment.appPolicy = policyUrls;
    }

    @j_2("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.authManager")
    public static void injectAuthManager(InAppBrowserFragment inAppBrowserFragment, AccountManager accountManager) {
        inAppBrowserFragment.authManager = accountManager;
    }

    @j_2("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.connInfoManager")
    public static void injectConnInfoManager(InAppBrowserFragment inAppBrowserFragment, AppInfoProvider appInfoProvider) {
        inAppBrowserFragment.connInfoManager = appInfoProvider;
    }

    @j_2("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.languageManager")
    public static void injectLanguageManager(InAppBrowserFragment inAppBrowserFragment, ServiceLanguageManager serviceLanguageManager) {
        inAppBrowserFragment.languageManager = serviceLanguageManager;
    }

    @j_2("co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment.logger")
    public static void injectLogger(InAppBrowserFragment inAppBrowserFragment, Logger logger) {
        inAppBrowserFragment.logger = logger;
    }

    /**
     * Returns a new injector on each call. Nothing is cached here.
     */
    public static g_2<InAppBrowserFragment> create(c_2<PolicyUrls> appPolicyProvider, c_2<AccountManager> authManagerProvider, c_2<ServiceLanguageManager> languageManagerProvider, c_2<Logger> loggerProvider, c_2<AppInfoProvider> connInfoManagerProvider) {
        return new InAppBrowserMembersInjector(appPolicyProvider, authManagerProvider, languageManagerProvider, loggerProvider, connInfoManagerProvider);
    }

    @Override
    public void a(InAppBrowserFragment inAppBrowserFragment) {
        injectAppPolicy(inAppBrowserFragment, this.appPolicyProvider.get());
        injectAuthManager(inAppBrowserFragment, this.authManagerProvider.get());
        injectLanguageManager(inAppBrowserFragment, this.languageManagerProvider.get());
        injectLogger(inAppBrowserFragment, this.loggerProvider.get());
        injectConnInfoManager(inAppBrowserFragment, this.connInfoManagerProvider.get());
    }
}
