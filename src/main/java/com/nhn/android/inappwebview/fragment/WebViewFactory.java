/*
 * Builds the web view, its page client and its chrome client used by the fragment. Each factory
 * method returns a new object as the shared webkit interface type.
 */
package com.nhn.android.inappwebview.fragment;

import android.content.Context;

import com.nhn.android.inappwebview.InAppBaseWebView;
import com.nhn.android.inappwebview.InAppBaseWebViewClient;
import com.nhn.android.inappwebview.InAppWebChromeClient;
import com.nhn.webkit.BrowserCallback;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.PluginBase;
import com.nhn.webkit.WebViewClientHandler;

public class WebViewFactory {
	public static ExtendedWebView create(Context context) throws Exception {
        try {
	        return new InAppBaseWebView(context);
        } catch(Exception e) {
        	// Wraps any construction failure in a checked Exception that keeps the original as its
        	// cause.
        	throw new Exception(e);
        }
	}

    public static WebViewClientHandler createWebViewClient(PluginBase.PluginActivityHost activity) {
        // The client is built with null and only attached to the activity host by init, which must
        // run before the client is returned.
        InAppBaseWebViewClient webviewClient = new InAppBaseWebViewClient(null);

        webviewClient.init(activity);

        return webviewClient;
    }

    public static BrowserCallback createWebChromeClient(Context context) {
        return new InAppWebChromeClient(context);
    }

}
