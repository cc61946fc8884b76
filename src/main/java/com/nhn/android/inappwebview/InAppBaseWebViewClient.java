/*
 * Routes a WebView's navigation, loading, error and authentication callbacks to optional listeners
 * and a list of URL plug-ins. Navigations are checked in order: login and logout URLs go to the
 * login handler first, then the page-loading listener, then each plug-in. Connection failures on
 * the same URL are counted, and the first two are swallowed before the listener hears of one. init
 * must run before plug-ins can act, and finish drops all plug-ins and listeners, after which
 * callbacks fall back to the default WebViewClient behaviour.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nhn.android.inappwebview.listeners.OnFormSubmssionListener;
import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener;
import com.nhn.android.inappwebview.listeners.OnNaverLoginRequestHandler;
import com.nhn.android.inappwebview.listeners.OnPageLoadingListener;
import com.nhn.android.inappwebview.listeners.OnVisitedHistoryListener;
import com.nhn.android.inappwebview.plugins.DefaultUriPlugIn;
import com.nhn.android.inappwebview.plugins.NaverRedirectPlugIn;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.PluginBase;
import com.nhn.webkit.StreamResponse;
import com.nhn.webkit.UrlUtils;
import com.nhn.webkit.WebViewClientHandler;

import app.device.DeviceModels;
import app.device.NetworkInfoUtils;

import java.util.Locale;
import java.util.Vector;

import logging.Logger2;

public class InAppBaseWebViewClient extends WebViewClient implements WebViewClientHandler {
	static final String TAG = "InAppBaseWebViewClient";

	/**
	 * Filled only by init; processUrl asks each plug-in in insertion order.
	 */
	public Vector<PluginBase> mPlugInList = new Vector<PluginBase>();

	public OnNaverLoginRequestHandler mLoginRequestHandler = null;
	public OnPageLoadingListener mPageLoadingListener = null;
	public OnFormSubmssionListener mUrlControlListener = null;
	public OnHttpAuthRequestListener mHttpAuthRequestListener = null;
	public OnVisitedHistoryListener mVisitedHistoryListener = null;

	public boolean mDebugScript = false;

	public InAppBaseWebViewClient(Activity activity) {
	}

	/**
	 * The redirect plug-in is added first, so it gets the first chance at a URL before the default
	 * URI plug-in.
	 */
	private void initPlugIns(PluginBase.PluginActivityHost host) {
		mPlugInList.add(new NaverRedirectPlugIn());
		mPlugInList.add(new DefaultUriPlugIn(host));
	}

	/**
	 * Retry budget for repeated connect failures on one URL; reset to 1 whenever the URL changes,
	 * a page finishes or an error is reported.
	 */
	int retryCount = 1;
	String lastFailingUrl = "";

	public void clearErrorInfo() {
		retryCount = 1;
		lastFailingUrl = "";
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		if (mVisitedHistoryListener != null) mVisitedHistoryListener.doUpdateVisitedHistory((ExtendedWebView) view, url, isReload);
		if (!view.canGoBack()) {
			Logger2.debug("WEBVIEW", "Back but no histoty");
		}
	}

	public void finish() {
		mPlugInList.removeAllElements();

		mLoginRequestHandler = null;
		mPageLoadingListener = null;
		mUrlControlListener = null;
		mHttpAuthRequestListener = null;
		mVisitedHistoryListener = null;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (mPageLoadingListener != null) mPageLoadingListener.onPageFinished((ExtendedWebView) view, url);

		// When enabled, the page's html innerHTML is passed to a page-side
		// window.HTMLOUT.processHTML call.
		if (mDebugScript) {
			String jsCode;
			jsCode = "window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
			view.loadUrl("javascript:" + jsCode);
		}
		// A finished page resets the failure count, so earlier swallowed errors do not count
		// toward later ones.
		clearErrorInfo();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A URL taken by the login handler does not reach the listener's onPageStarted.
		if (processNaverLoginUrl(url, true, false)) {
		} else {
			if (mPageLoadingListener != null) mPageLoadingListener.onPageStarted((ExtendedWebView) view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String lastFailingUrl) {
		try {
			// A context that is not an Activity throws here; the catch logs it and the error is
			// reported without any retry.
			if (view.getContext() != null && !((Activity)view.getContext()).isFinishing()) {
				if (!NetworkInfoUtils.getNetworkType(view.getContext()).equalsIgnoreCase("NONE")) {
					// onReceivedError 콜백이 하나 이상의 resource에 대하여 발생할 수 있으므로, 같은 url에 대한 connection fail retry만 포함하도록 한다.
					if (errorCode == -6) { //ERROR_CONNECT
						// The empty check keeps the initial "" from matching. Trace for one URL:
						// first failure sets 1 and returns, second drops to 0 and returns, third
						// drops to -1 and falls through to the listener.
						if (!TextUtils.isEmpty(lastFailingUrl) && lastFailingUrl.equals(this.lastFailingUrl))
							retryCount--;
						else
							retryCount = 1;
						this.lastFailingUrl = lastFailingUrl;
						if (retryCount >= 0) {
						return;
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger2.logException(ex);
		}
		try {
			Logger2.debug(TAG, String.format(Locale.US,"[onReceivedError] code = %d / %x, description = %s failingUrl = %s", errorCode, errorCode, description, lastFailingUrl));
			Logger2.debug(TAG, "UA = " + view.getSettings().getUserAgentString());
		} catch (Exception ex) {
			Logger2.logException(ex);
		}
		// Reached when there is no network, for any non-connect error, or once the retry budget is
		// spent.
		if (mPageLoadingListener != null) mPageLoadingListener.onReceivedError((ExtendedWebView) view, errorCode, description, lastFailingUrl);
		clearErrorInfo();
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		if (mHttpAuthRequestListener != null) {
			// The handler is wrapped before it reaches the listener; without a listener the
			// default behaviour applies.
			mHttpAuthRequestListener.onReceivedHttpAuthRequest((ExtendedWebView) view, new InAppWebViewCompat.HttpAuthHandlerEx(handler), host, realm);
		}
		else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		if (mPageLoadingListener != null) {
			mPageLoadingListener.onReceivedSslError((ExtendedWebView) view, new InAppWebViewCompat.SslErrorHandlerEx(handler), error);
		}
		else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Returns true only when the login handler takes the URL; it is false whenever no handler is
	 * set.
	 */
	public boolean processNaverLoginUrl(String url, boolean pageStart, boolean processOverrideUrlLoading) {
		boolean ret = false;

		if (mLoginRequestHandler != null) {
			if (UrlUtils.isNidLogoutUrl(url)) {
				ret = false;
				// Logout is handed off during override handling on every device, but from
				// onPageStarted only on models that are not special. The return URL comes from
				// getUrlParam, or from getReturnUrlParam when that is null.
				if (processOverrideUrlLoading || !DeviceModels.isSpecialModel()) {
					String retUrl = UrlUtils.getUrlParam(url);
					if (retUrl == null) retUrl = UrlUtils.getReturnUrlParam(url);
					ret = mLoginRequestHandler.onRequestLogout(retUrl);
				}
			}

			else if (UrlUtils.isNidLoginUrl(url) || url.indexOf("me2day.net/account/login") >= 0 || UrlUtils.isInternalAppUrl(url)) {
				boolean bNid = (UrlUtils.isNidLoginUrl(url)) ? true : false;
				// Only the login-URL case swaps the URL for its parameter; the other matches pass
				// the full URL.
				if (bNid) url = UrlUtils.getUrlParam(url);

				ret = mLoginRequestHandler.onRequestLogin(url, pageStart, bNid);
			}
		}
		return ret;
	}

	public boolean processUrl(WebView view, StringBuffer url) {
		boolean ret = false;
		String str = url.toString();

		// The first matching plug-in that returns true ends the loop; a match that returns false
		// lets later plug-ins try.
		for (PluginBase plugin : mPlugInList) {
			if (plugin.isMatchedURL(str)) {
				if ((ret = plugin.processURL((ExtendedWebView) view, str, null))) {
					break;
				}
			}
		}
		return ret;
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (mPageLoadingListener != null) {
			StreamResponse response = mPageLoadingListener.shouldInterceptRequest((ExtendedWebView) view, url);
			// A null StreamResponse means the request is not intercepted and the default result is
			// used.
			if (response != null)
				return new WebResourceResponse(response.mimeType, response.encoding, response.stream);
		}
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;

		// The null URL is still logged before navigation proceeds normally.
		if (url == null) {
			((InAppBaseWebView)view).logUrl(null, true);
			return false;
		}

		((InAppBaseWebView)view).logUrl(url, true);

		// Order gives precedence: login handler, then listener, then plug-ins; a true result stops
		// the WebView from loading the URL itself.
		if (processNaverLoginUrl(url, false, true)) {
			ret = true;
		}
		else if (mPageLoadingListener != null && mPageLoadingListener.shouldOverrideUrlLoading((ExtendedWebView) view, url)) {
			ret = true;
		}
		else {
			ret = processUrl(view, new StringBuffer(url));
		}
		return ret;
	}

	public void init(PluginBase.PluginActivityHost host) {
		initPlugIns(host);
	}
}
