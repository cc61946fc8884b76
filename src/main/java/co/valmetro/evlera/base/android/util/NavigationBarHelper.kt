/*
 * Keeps the navigation bar's light-icon flag in step with the bar's colour on Android O and later.
 */
package co.valmetro.evlera.base.android.util

import android.os.Build
import android.view.View
import android.view.Window
import co.valmetro.evlera.base.android.util.image.ImageHelper

object NavigationBarHelper {
    fun updateSystemUiFlags(window: Window) {
        window.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.decorView.systemUiVisibility = with(it.decorView.systemUiVisibility) {
                    // Sets the flag when ImageHelper.isDarkColor reports the bar colour as not
                    // dark and clears it otherwise, keeping all other visibility bits.
                    if (!ImageHelper.isDarkColor(it.navigationBarColor)) this.or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) else this.and(
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    )
                }
            }
        }
    }

    fun setNavigationBarColor(window: Window, @androidx.annotation.ColorInt color: Int) {
        window.let {
            // The colour is set first because updateSystemUiFlags reads it back from the window.
            it.navigationBarColor = color
            updateSystemUiFlags(it)
        }
    }
}
