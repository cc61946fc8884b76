package co.valmetro.evlera.common.ui.view.inappbrowser

import com.naver.prismplayer.scheduler.postToMainThread

/**
 * Does not touch views itself; each title is wrapped in a JsTitleUpdate and handed to
 * the main thread.
 */
class JsTitleCallback(private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment) :
    (String) -> Unit {
    override fun invoke(title: String) {
        postToMainThread(JsTitleUpdate(fragment, title))
    }
}
