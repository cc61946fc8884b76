package co.valmetro.evlera.common.ui.view.inappbrowser;

import v30.h_2;

/**
 * Navigation operations a browser view exposes to its callers.
 */
public interface BrowserNavigator {
    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void loadUrl(@h_2 String url);

    void reload();
}
