package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.nhn.webkit.DialogResultHandler;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.StreamResponse;

/**
 * Page lifecycle callbacks of one ExtendedWebView. Every navigation, resource load and load error
 * of that view passes through here.
 */
public interface OnPageLoadingListener {

	/**
	 * 
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            페이지 URL
	 * @param favicon
	 *            페이지의 파비콘
	 */
	void onPageStarted(ExtendedWebView view, String url, Bitmap favicon);

	/**
	 * 
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            페이지 URL
	 */
	void onPageFinished(ExtendedWebView view, String url);

	/**
	 * 웹페이지를 내비게이션한다.
	 */
	boolean shouldOverrideUrlLoading(ExtendedWebView view, String url);

	/**
	 * 요청에 대한 응답을 가로채 처리한다.
	 * 
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            요청 URL
	 * @return 요청에 대한 응답
	 */
	StreamResponse shouldInterceptRequest(ExtendedWebView view, String url);

	/**
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            요청 URL
	 */
	void onLoadResource(ExtendedWebView view, String url);

	/**
	 * 페이지 로딩 중 에러 발생시 호출된다.
	 * @param view
	 *            ExtendedWebView instance
	 * @param errorCode
	 *            에러 코드
	 * @param description
	 *            에러 코드에 대한 간단한 설명
	 * @param failingUrl
	 *            로딩 실패한 URL
	 */
	void onReceivedError(ExtendedWebView view, int errorCode,
			String description, String failingUrl);

	/**
	 * The handler is passed along so the implementation can give the result for this SSL error.
	 */
	void onReceivedSslError(ExtendedWebView view, DialogResultHandler handler, SslError error);
}
