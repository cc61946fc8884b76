/*
 * Adapters between android.webkit types and the com.nhn.webkit interfaces. Most classes hold the
 * platform object given to their constructor and forward interface calls to it, so code written
 * against com.nhn.webkit can drive a stock WebView. DownloadListenerEx works the other way round:
 * it lets a DownloadStartListener receive the platform's download events. InAppWebChromeClient
 * wraps each fullscreen-video callback in CustomViewCallbackEx before passing it to listeners.
 */
package com.nhn.android.inappwebview;

import android.annotation.SuppressLint;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;

import com.nhn.webkit.DownloadStartListener;
import com.nhn.webkit.HttpAuthHandler2;
import com.nhn.webkit.DialogResultHandler;
import com.nhn.webkit.ItemList;
import com.nhn.webkit.BrowserCallback;
import com.nhn.webkit.PageInfo;
import com.nhn.webkit.ExtendedWebView;

public class InAppWebViewCompat {


	@SuppressLint("NewApi")
	public static class CustomViewCallbackEx implements BrowserCallback.CustomViewCallback {
		android.webkit.WebChromeClient.CustomViewCallback callback;

		public CustomViewCallbackEx(android.webkit.WebChromeClient.CustomViewCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onCustomViewHidden() {
			// Forwards to the wrapped callback, which must be non-null; WebView uses it to learn
			// that its fullscreen view is gone.
			this.callback.onCustomViewHidden();
		}
	}


	public static class DownloadListenerEx implements DownloadListener {
		DownloadStartListener listener;

		public DownloadListenerEx(DownloadStartListener listener) {
			this.listener = listener;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
									long contentLength) {
			// A null listener is allowed, in which case download events are dropped.
			if (this.listener != null) {
				this.listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		}
	}


	/*
	 * ----------------------------------------------------------------------------------- Hit Test Result Class
	 * -----------------------------------------------------------------------------------
	 */
	public static class HitTestResultEx implements ExtendedWebView.HitTestResult {
		android.webkit.WebView.HitTestResult result;

		public HitTestResultEx(android.webkit.WebView.HitTestResult result) {
			this.result = result;
		}

		@Override
		public String getExtra() {
			return this.result.getExtra();
		}

		@Override
		public int getType() {
			// Returns the platform HitTestResult type constant unchanged, so callers compare it
			// against WebView.HitTestResult values.
			return this.result.getType();
		}
	}


	/*
	 * ----------------------------------------------------------------------------------- Http auth Class
	 * -----------------------------------------------------------------------------------
	 */
	public static class HttpAuthHandlerEx implements HttpAuthHandler2 {
		android.webkit.HttpAuthHandler handler;

		public HttpAuthHandlerEx(android.webkit.HttpAuthHandler handler) {
			this.handler = handler;
		}

		@Override
		public void cancel() {
			this.handler.cancel();
		}

		@Override
		public void proceed(String userName, String password) {
			// The credentials go straight to the platform handler, which resumes the pending
			// request with them.
			this.handler.proceed(userName, password);
		}

		@Override
		public boolean useHttpAuthUsernamePassword() {
			return this.handler.useHttpAuthUsernamePassword();
		}
	}


	/*
	 * ----------------------------------------------------------------------------------- Back Forward List Class
	 * -----------------------------------------------------------------------------------
	 */
	public static class WebBackForwardListEx implements ItemList {

		WebBackForwardList list;

		public WebBackForwardListEx(WebBackForwardList list) {
			this.list = list;
		}

		@Override
		public PageInfo getCurrentItem() {
			return null;
		}

		@Override
		public int getCurrentIndex() {
			// Index and size are read from the wrapped platform list.
			return this.list.getCurrentIndex();
		}

		@Override
		public PageInfo getItemAtIndex(int index) {
			return null;
		}

		@Override
		public int getSize() {
			return this.list.getSize();
		}


	}

	public static class SslErrorHandlerEx implements DialogResultHandler {
		SslErrorHandler handler;

		public SslErrorHandlerEx(SslErrorHandler handler) {
			this.handler = handler;
		}

		@Override
		public void cancel() {
			// cancel aborts the load that hit the SSL error, and proceed continues it despite the
			// error.
			this.handler.cancel();
		}

		@Override
		public void proceed() {
			this.handler.proceed();
		}
	}
}
