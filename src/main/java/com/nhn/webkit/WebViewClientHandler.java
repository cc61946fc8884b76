/*
 * Declares no methods and serves only as the parameter type of ExtendedWebView.setWebViewClient.
 */
package com.nhn.webkit;

public interface WebViewClientHandler {
}
