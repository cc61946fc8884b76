/*
 * Declares the subset of WebView settings that getSettingsEx exposes: JavaScript, cache mode,
 * viewport and layout, zoom, and user agent. Text zoom can only be read here, and the layout
 * algorithm type comes from android.webkit.WebSettings.
 */
package com.nhn.webkit;

import android.webkit.WebSettings;

public interface ExtendedWebSettings {
    public void setJavaScriptEnabled(boolean flag);
    public void setCacheMode(int value);
    public void setUseWideViewPort(boolean flag);
    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm value);
    public void setLoadWithOverviewMode(boolean flag);
    public void setBuiltInZoomControls(boolean flag);
    public void setSupportZoom(boolean flag);
    public int getTextZoom();
    public int getCacheMode();
    public String getUserAgentString();
    public void setUserAgentString(String value);
}
