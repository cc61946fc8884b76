package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.ExtendedWebView;

/**
 * Notified of each history update of an ExtendedWebView, including reloads.
 */
public interface OnVisitedHistoryListener {

	/**
	 * History 변경되었을 때 호출되는 callback.
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            변경된 URL
	 * @param isReload
	 *            다시 로드된 URL인 경우 true
	 */
	void doUpdateVisitedHistory(ExtendedWebView view, String url, boolean isReload);
}
