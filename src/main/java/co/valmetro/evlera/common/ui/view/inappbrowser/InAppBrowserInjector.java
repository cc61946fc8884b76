/*
 * Hilt entry point in the fragment component through which InAppBrowserFragmentBase.inject()
 * delivers dependencies into InAppBrowserFragment.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.FragmentComponent;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(topLevelClass = InAppBrowserFragment.class)
@InstallIn(FragmentComponent.class)
public interface InAppBrowserInjector {
    void injectInAppBrowserFragment(InAppBrowserFragment inAppBrowserFragment);
}
