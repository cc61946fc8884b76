/*
 * Hands out one lazily created shared instance whose lookups return an empty string or null views
 * and whose context-menu setter does nothing; the two int constants are plain identifiers.
 */
package com.nhn.android.inappwebview.system;

import android.content.Context;
import android.view.View;

public class WebViewResources {
	public static final int ID_WEBTOOLBAR_PAGE_SHARE = 1;
	public static final int ID_COMBACK_TO_APP = 2;
	
	private static WebViewResources mInstance;
	
	public static WebViewResources getInstance() {
		if (mInstance == null) {
			mInstance = new WebViewResources();
		}
		return mInstance;
	}
	
	public String getString(int resId) {
		return "";
	}
	
	public View getProgressBar() {
		return null;
	}
	
	public View getProgressBarLayout(Context context) {
		return null;
	}
	
	public void setWebViewContextMenu(String channel) {};
}
