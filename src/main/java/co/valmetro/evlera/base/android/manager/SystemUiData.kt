package co.valmetro.evlera.base.android.manager

import androidx.compose.ui.graphics.Color
import co.valmetro.evlera.base.android.extensions.runIfDebug

/**
 * 상태바 정보를 전달하는 데이터 클래스
 *
 * @param showStatusBar 상태바 표시 여부 (기본값: true)
 * @param showNavigationBar 네비게이션바 표시 여부 (기본값: true)
 * @param isLightStatusBars 상태바 아이콘 색상 (null은 기본값)
 * @param statusBarColor 상태바 배경 색상
 * @param applyStatusBarPadding 상태바 영역 패딩 적용 여부 (기본값: false)
 * @param navigationBarColor 네비게이션바 배경 색상
 *
 * Note: applyStatusBarPadding은 showStatusBar=false일 때만 적용 가능합니다.
 */
data class SystemUiData(
    val showStatusBar: Boolean = true,
    val showNavigationBar: Boolean = true,
    val isLightStatusBars: Boolean? = null,
    val statusBarColor: Color = Color.White,
    val applyStatusBarPadding: Boolean = false,
    val navigationBarColor: Color = SystemUiManager.defaultNavigationColor,
) {
    /**
     * The note's rule is checked inside runIfDebug, so a shown status bar combined with
     * applyStatusBarPadding throws IllegalArgumentException only where that block runs.
     */
    init {
        runIfDebug {
            require(!(showStatusBar && applyStatusBarPadding)) {
                "applyStatusBarPadding is only allowed if showStatusBar is false."
            }
        }
    }
}
