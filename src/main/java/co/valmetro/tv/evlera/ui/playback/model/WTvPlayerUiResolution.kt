/*
 * Maps the resolution heights in the player's quality list to the drawables for each UI state, and
 * back from a height to an entry. Each entry holds a private height plus a default, selected and
 * focused drawable. fromResolution is the way back from a height.
 */
package co.valmetro.tv.evlera.ui.playback.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import co.valmetro.tv.evlera.ui.playback.R

/**
 * TV 플레이어용 화질 구성 UI 모델
 *
 * UI에 노출될 때는 [default], 선택 시 [selected], 포커스 시 [focused] 리소스로 사용된다.
 */
@Keep
enum class WTvPlayerUiResolution(
    private val resolution: Int,
    @DrawableRes val default: Int,
    @DrawableRes val selected: Int,
    @DrawableRes val focused: Int
) {
    /**
     * RES_NONE carries height -1 and zero for all three drawables, so it has no image to show.
     */
    RES_NONE(-1, 0, 0, 0),
    RES_AUTO(0, R.drawable.autoDefault, R.drawable.autoSelected, R.drawable.autoFocused),
    RES_4K(2160, R.drawable.res4kDefault, R.drawable.res4kSelected, R.drawable.res4kFocused),
    RES_QHD(1440, R.drawable.qhdDefault, R.drawable.qhdSelected, R.drawable.qhdFocused),
    RES_FHD(1080, R.drawable.fhdDefault, R.drawable.fhdSelected, R.drawable.fhdFocused),
    RES_HD(720, R.drawable.hdDefault, R.drawable.hdSelected, R.drawable.hdFocused),
    RES_480(480, R.drawable.res480Default, R.drawable.res480Selected, R.drawable.res480Focused),
    RES_360(360, R.drawable.res360Default, R.drawable.res360Selected, R.drawable.res360Focused),
    RES_270(270, R.drawable.res270Default, R.drawable.res270Selected, R.drawable.res270Focused),
    RES_144(144, R.drawable.res144Default, R.drawable.res144Selected, R.drawable.res144Focused);

    /**
     * fromResolution scans values() in declaration order and takes the first entry whose height
     * matches exactly. For example, 1080 gives RES_FHD and -1 gives RES_NONE. A height with no
     * entry, such as 1000, falls back to RES_AUTO.
     */
    companion object {
        // 일치하는 화질이 없으면 RES_AUTO를 반환한다.
        fun fromResolution(resolution: Int): WTvPlayerUiResolution =
            values().firstOrNull { res ->
                res.resolution == resolution
            } ?: RES_AUTO
    }
}
