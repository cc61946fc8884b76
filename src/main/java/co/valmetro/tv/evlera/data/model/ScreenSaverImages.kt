package co.valmetro.tv.evlera.data.model

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.tv.evlera.R

/**
 * The images the screen saver cycles through. The tree holds no list of remote images, so it shows
 * the app's own screen saver art.
 */
object ScreenSaverImages {
    fun urls(): List<String> =
        listOf("android.resource://${AppGlobals.instance.appContext.packageName}/${R.drawable.screen_saver_01}")
}
