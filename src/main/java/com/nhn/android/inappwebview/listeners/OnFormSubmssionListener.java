package com.nhn.android.inappwebview.listeners;

import android.os.Message;

import com.nhn.webkit.ExtendedWebView;

/**
 * Form 재전송 요청 시 callback 받는 listener
 * 
 */
public interface OnFormSubmssionListener {

	/**
	 * Form Submission을 처리한다.
	 * @param view ExtendedWebView instance
     * @param dontResend 재전송하지 않는 경우 전달하는 Message
     * @param resend 재전송하는 경우 전달하는 Message
	 * */
	void onFormResubmission(ExtendedWebView view , Message dontResend, Message resend);
}
