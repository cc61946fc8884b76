/*
 * Thin delegate over WebChromeClient.FileChooserParams: each instance method forwards to the
 * wrapped params, which must be non-null. parseResult passes an activity result code and intent to
 * the platform's static parser and returns the selected URIs.
 */
package com.nhn.webkit;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

public class FileChooserWrapper {
	public WebChromeClient.FileChooserParams params;

	public FileChooserWrapper(WebChromeClient.FileChooserParams params) {
		this.params = params;
	}
	
	public static Uri[] parseResult(int resultCode, Intent data) {
		return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
	}

	public Intent createIntent() {
		return params.createIntent();
	}

	public String[] getAcceptTypes() {
		return params.getAcceptTypes();
	}

	public String getFilenameHint() {
		return params.getFilenameHint();
	}

	public int getMode() {
		return params.getMode();
	}

	public CharSequence getTitle() {
		return params.getTitle();
	}

	public boolean isCaptureEnabled() {
		return params.isCaptureEnabled();
	}
}
