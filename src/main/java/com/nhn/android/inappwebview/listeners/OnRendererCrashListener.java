package com.nhn.android.inappwebview.listeners;

import com.nhn.webkit.ExtendedWebView;

/**
 * Told when the renderer of a web view has gone away.
 */
public interface OnRendererCrashListener {

	void onRendererCrash(ExtendedWebView view);
}
