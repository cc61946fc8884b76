package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.ExtendedWebView;

/**
 * Receives loading progress of one ExtendedWebView as it changes.
 */
public interface OnProgessChangedListener {

	/**
	 * 페이지를 로딩하는 도중 로딩 된 크기에 따라 호출 되는 이벤트
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param newProgress
	 *            로딩 된 퍼센트 수치
	 */
	void onProgressChanged(ExtendedWebView view, int newProgress);
}
