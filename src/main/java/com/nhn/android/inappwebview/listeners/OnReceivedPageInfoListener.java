package com.nhn.android.inappwebview.listeners;

import android.graphics.Bitmap;

import com.nhn.webkit.ExtendedWebView;

/**
 * Receives page metadata as the view reports it: the favicon bitmap, the document title and the
 * touch icon URL.
 */
public interface OnReceivedPageInfoListener {

	/**
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param icon
	 *            페이지의 아이콘
	 */
	void onReceivedIcon(ExtendedWebView view, Bitmap icon);

	/**
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param title
	 *          수신된 타이틀
	 */
	void onReceivedTitle(ExtendedWebView view, String title);

	/**
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *          수신된 URL
	 * @param precomposed
	 *          Icon의 형식에 대한 정보
	 */
	void onReceivedTouchIconUrl(ExtendedWebView view, String url,
			boolean precomposed);
}
