package co.valmetro.evlera.common.ui.view.inappbrowser

import com.naver.prismplayer.scheduler.postToMainThread

/**
 * Same as JsTitleCallback, but hands the title to the main thread wrapped in JsTitleUpdateAlt.
 */
class JsTitleCallbackAlt(private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment) :
    (String) -> Unit {
    override fun invoke(title: String) {
        postToMainThread(JsTitleUpdateAlt(fragment, title))
    }
}
