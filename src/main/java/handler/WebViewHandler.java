package handler;

import android.view.View;

/**
 * Callbacks of the web view towards its container.
 */
public class WebViewHandler {

	/**
	 * Told when a title bar is embedded into the web view.
	 */
	public interface ViewListener {
		void onSetEmbeddedTitleBar(View view);
	}
}
