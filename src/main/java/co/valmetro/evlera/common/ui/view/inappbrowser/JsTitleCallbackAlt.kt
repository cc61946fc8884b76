package co.valmetro.evlera.common.ui.view.inappbrowser

import com.naver.prismplayer.scheduler.Schedulers

/**
 * Same as JsTitleCallback, but hands the title to Schedulers.D wrapped in JsTitleUpdateAlt.
 */
class JsTitleCallbackAlt(private val fragment: co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowserFragment) :
    (String) -> Unit {
    override fun invoke(title: String) {
        Schedulers.D(JsTitleUpdateAlt(fragment, title))
    }
}
