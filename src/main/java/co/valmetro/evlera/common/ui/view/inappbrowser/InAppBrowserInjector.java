package co.valmetro.evlera.common.ui.view.inappbrowser;

import app.annotation.e_2;

import ew.c_2;

@sw.e_2
@qw.a_2(topLevelClass = InAppBrowserFragment.class)
@e_2(c_2.class)
public interface InAppBrowserInjector {
    /**
     * Called once per fragment from the base class's inject method.
     */
    void inject(InAppBrowserFragment inAppBrowserFragment);
}
