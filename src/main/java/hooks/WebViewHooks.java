package hooks;

import com.nhn.webkit.ExtendedWebView;

/**
 * The point where the app hooks into each in-app browser web view once its layout is made
 * (BrowserFragment.onCreatedWebViewLayout). This app installs no hook, so the web view is left
 * as the browser set it up.
 */
public final class WebViewHooks {
	private WebViewHooks() {
	}

	public static void install(ExtendedWebView webView) {
	}
}
