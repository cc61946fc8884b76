package co.valmetro.tv.evlera.ui.playback.component

import androidx.annotation.DrawableRes
import co.valmetro.tv.evlera.ui.playback.R

/**
 * The option buttons of the player overlay; NONE while no option menu is open. Each button has an
 * icon per state (0 = none: the pressed icon falls back to the focused one, others to the default).
 */
enum class PlayerOptionType(
    @DrawableRes val defaultIconRes: Int = 0,
    @DrawableRes val selectedIconRes: Int = 0,
    @DrawableRes val focusedIconRes: Int = 0,
    @DrawableRes val pressedIconRes: Int = 0,
) {
    NONE,
    RESOLUTION(R.drawable.tv_quality_default, R.drawable.tv_quality_selected, R.drawable.tv_quality_focused),
    CAPTION(R.drawable.tv_ic_check, R.drawable.tv_quality_selected, R.drawable.tv_quality_focused),
    LIKE(R.drawable.tv_ic_like, R.drawable.tv_quality_selected, R.drawable.tv_quality_focused),
    CHAT(R.drawable.tv_ic_chat, R.drawable.tv_quality_selected, R.drawable.tv_quality_focused),
}
