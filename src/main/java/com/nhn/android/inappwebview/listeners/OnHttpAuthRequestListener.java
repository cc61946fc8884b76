package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.HttpAuthHandler2;

/**
 * HttpAuth 처리 시 callback 받는 listener
 * 
 */
public interface OnHttpAuthRequestListener {

	/*
	 * Welcomes Http Authentication request
	 */
	void onReceivedHttpAuthRequest(ExtendedWebView view,
			HttpAuthHandler2 handler, String host, String realm);

	/**
	 * 로그인 요청을 받았을 때 호출된다.
	 * 
	 * @param view
	 *            ExtendedWebView instance
	 * @param realm
	 * @param account
	 * @param args
	 */
	void onReceivedLoginRequest(ExtendedWebView view, String realm, String account, String args);
}
