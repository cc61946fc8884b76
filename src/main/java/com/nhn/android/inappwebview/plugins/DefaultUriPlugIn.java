package com.nhn.android.inappwebview.plugins;

import android.app.Activity;

import com.nhn.android.inappwebview.ui.DialogManager;
import com.nhn.webkit.ExtendedWebView;
import com.nhn.webkit.PluginBase;
import com.nhn.webkit.UrlUtils;

import logging.Logger2;

/**
 * Handles URLs the WebView cannot load by handing them to the system. Its plug-in code is 1001.
 */
public class DefaultUriPlugIn extends PluginBase {

	public PluginBase.PluginActivityHost mIWebServicePlugin;

	public DefaultUriPlugIn(PluginBase.PluginActivityHost iWebServicePlugin) {
		mIWebServicePlugin = iWebServicePlugin;

	}

	/**
	 * URL이 전화, SMS등 특정 URI가 사용될 때 해당 부분을 지원되지 않도록 지정할 수 있다. 반환값이 true인
	 * 경우에는 해당 PlugIn에서 처리된 것이다.
	 */
	@Override
	public boolean processURL(ExtendedWebView view, String url, Object extra) {
		Activity activity = mIWebServicePlugin.getParentActivity();
		try {
			boolean proceeded = UriActionRunner.launchByDefaultUri(activity,
					url);
			// A tel/SMS URL that no app took, on a device without telephony, gets an error dialog
			// instead of a system hand-off.
			if (!proceeded
					&& !UriActionRunner.supportsTelephony(activity)
					&& UrlUtils.isSmsOrTelUrl(url)) {

				// When mDialogManager is null, false is returned and nothing is shown.
				if (mDialogManager == null) {
					return proceeded;
				}
				DialogManager.createTelephonyError(activity).show();
			} else if (proceeded) {
				return proceeded;
			}
			/** 전화/SMS 가능하지만 처리 못한 URI이므로 시스템에게 전파 */
			else {
				// Any other unhandled URI goes to the system as unknown. Either path then reports
				// true.
				UriActionRunner.launchByUnknowUri(activity, url);
			}

			/** 전화/SMS 관련 에러 메세지를 출력했거나 시스템에 전달했으니 proceeded 처리 */
			proceeded = true;
			return proceeded;

		} catch (Exception e) {
			// Any exception is logged and the URL is reported as not handled.
			Logger2.error(e);
		}

		return false;
	}

	/**
	 * WebView에서 로드할 수 없는 URI인 경우 DefaultUriPlugIn로 분기한다.
	 */
	@Override
	public boolean isMatchedURL(String url) {
		return !UriActionRunner.isLoadableUriByWebView(url);
	}

	@Override
	public int getPlugInCode() {
		return 1001;
	}
}
