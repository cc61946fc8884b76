package com.navercorp.vlogviewer.config

/**
 * LaunchConfiguration defaults to ENABLE_WITH_ANIMATION; DISABLE turns the gesture off entirely.
 */
enum class VlogViewerPullDownGesture {
    /**
     * Vlog 화면에서 Pull-Down Gesture 사용.
     * Gesture 발생시 화면 pager에서 이동된 view를 복원할 때 애니메이션을 이용하여 복원.
     */
    ENABLE_WITH_ANIMATION,

    /**
     * Vlog에서 pager에 적용된 Pull-Down Gesture 사용.
     * Gesture 발생시 화면 pager에서 이동된 view를 복원할 때 즉시 복원.
     */
    ENABLE_WITHOUT_ANIMATION,

    /**
     * Pull-Down Gesture 미사용.
     */
    DISABLE
}
