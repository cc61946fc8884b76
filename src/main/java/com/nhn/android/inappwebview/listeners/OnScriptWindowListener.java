package com.nhn.android.inappwebview.listeners;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.nhn.webkit.ExtendedWebView;

/**
 * JavaScript 이벤트 관련 처리가 필요할 경우 해당 리스너를 구현한다.
 *
 */
public interface OnScriptWindowListener {

	/**
	 * JavaScript에서 Alert이 발생한 경우 호출된다.
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            현재 URL
	 * @param message
	 *            Alert 메세지
	 * @param dialogResultHandler
	 */
	boolean onJsAlert(ExtendedWebView view, String url, String message,
			JsResult dialogResultHandler);

	/**
	 * JavaScript에서 Prompt가 발생한 경우 호출된다.
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            현재 URL
	 * @param message
	 *            Prompt 메세지
	 * @param defaultValue
	 * @param dialogResultHandler
	 */
	boolean onJsPrompt(ExtendedWebView view, String url, String message,
			String defaultValue, JsPromptResult dialogResultHandler);

	/**
	 * JavaScript에서 Confirm이 발생한 경우 호출된다.
	 *
	 * @param view
	 *            ExtendedWebView instance
	 * @param url
	 *            현재 URL
	 * @param message
	 *            Confirm 메세지
	 * @param dialogResultHandler
	 */
	boolean onJsConfirm(ExtendedWebView view, String url, String message,
			JsResult dialogResultHandler);

	/**
	 * JavaScript에서 시간 초과가 발생한 경우 호출된다.
	 *
	 */
	boolean onJsTimeout();

	/**
	 * Called when a page asks to confirm leaving. dialogResultHandler carries the answer. The
	 * boolean result tells, like the other dialog callbacks, whether the listener took the dialog.
	 */
	boolean onJsBeforeUnload(ExtendedWebView view, String url, String message,
							 JsResult dialogResultHandler);

}
