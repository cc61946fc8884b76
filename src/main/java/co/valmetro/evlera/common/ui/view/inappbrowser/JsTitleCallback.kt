package co.valmetro.evlera.common.ui.view.inappbrowser

import com.naver.prismplayer.scheduler.Schedulers

/**
 * Does not touch views itself; each title is wrapped in a JsTitleUpdate and handed to
 * Schedulers.D.
 */
class JsTitleCallback(private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment) :
    (String) -> Unit {
    override fun invoke(title: String) {
        Schedulers.D(JsTitleUpdate(fragment, title))
    }
}
