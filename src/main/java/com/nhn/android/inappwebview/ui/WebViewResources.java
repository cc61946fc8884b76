/*
 * Holds one lazily created shared instance whose methods ignore their arguments and return fixed
 * results: nothing is done for the context menu, and both view getters return null.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.view.View;

public class WebViewResources {
	
    public static final int ID_WEBTOOLBAR_PAGE_SHARE = 1;
    public static final int ID_COMBACK_TO_APP = 2;
	
    private static WebViewResources mInstance = null;

	public static WebViewResources getInstance() {
		if (mInstance == null) {
			mInstance = new WebViewResources();
		}
		return mInstance;
	}
	

    public void setWebViewContextMenu(String str) {
        return;
    };
    
    /*
     * Returns "" (empty string) by default.
     */
    public String getString(int id) {
        return "";
    }

    /**
     * Callers must handle a null result, since no layout is ever built here.
     */
    public View getProgressBarLayout(Context context) {
        return null;
    };
    
  public View getProgressBar() {
      return null;
  };
}
