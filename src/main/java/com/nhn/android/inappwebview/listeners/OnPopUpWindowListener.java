package com.nhn.android.inappwebview.listeners;

import android.os.Message;

import com.nhn.webkit.ExtendedWebView;

/**
 * Pop-up window callbacks. onCreateWindow reports through its return value whether a window was
 * created.
 */
public interface OnPopUpWindowListener {

	/**
	 * 새 윈도우를 생성한다.
	 * 
	 * @param view
	 *            ExtendedWebView instance
	 * @param isDialog
	 * @param isUserGesture
	 * @param resultMsg
	 */
	boolean onCreateWindow(ExtendedWebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg);

	/**
	 * 열려있는 새 window를 닫을 때 호출된다.
	 * 
	 * @param view
	 */
	void onCloseWindow(ExtendedWebView view);
}
