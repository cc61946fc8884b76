package com.nhn.android.inappwebview.plugins;

import android.webkit.WebView;

import com.nhn.webkit.PluginBase;

/**
 * Naver 리다이렉트 링크 관련 처리를 하는 PlugIn
 * 
 * 
 */
public class NaverRedirectPlugIn extends PluginBase {

	@Override
	/*
	 * Naver 리다이렉트 URL인 경우 true를 반환한다.
	 */
	public boolean isMatchedURL(String url) {
		// Plain substring test that matches either redirect host anywhere in the URL. A null url
		// throws.
		if (url.indexOf("//cc.naver.com/") >= 0
				|| url.indexOf("//cr.naver.com/") >= 0) {
			return true;
		} else
			return false;
	}

	/*
	 * URL을 처리하지 않는다.
	 */
	public boolean processURL(WebView view, String url, Object extra) {
		// Matching URLs are reported as not handled.
		return false;
	}

	@Override
	public int getPlugInCode() {
		return 1009;
	}
}
