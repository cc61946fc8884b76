/*
 * Mirrors page info from the web view into the header: the title goes into urlText and the current
 * URL into titleText; icons are ignored.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.graphics.Bitmap
import com.nhn.android.inappwebview.listeners.OnReceivedPageInfoListener
import com.nhn.webkit.ExtendedWebView

class PageInfoListener(private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment) :
    OnReceivedPageInfoListener {
    override fun onReceivedTitle(webView: ExtendedWebView?, title: String?) {
        // A null or blank title leaves the previous text in place.
        if (!title.isNullOrBlank()) {
            fragment.binder.urlText.text = title
        }
        // With no web view or no URL, titleText is cleared.
        fragment.binder.titleText.text = webView?.url ?: ""
    }

    override fun onReceivedIcon(webView: ExtendedWebView?, icon: Bitmap?) {
        // no-op
    }

    override fun onReceivedTouchIconUrl(
        webView: ExtendedWebView?,
        url: String?,
        precomposed: Boolean
    ) {
        // no-op
    }
}
