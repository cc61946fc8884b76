package com.navercorp.vlogviewer.ui.util

import kotlin.math.abs

/**
 * distanceX, distanceY를 이용해서
 * 세로 스크롤인지 가로 스크롤인지 구분해주는 유틸 함수
 */
fun isHorizontalScroll(distanceX: Float, distanceY: Float) =
    abs(distanceX) > abs(distanceY)

/**
 * Positive distanceY counts as up; equal magnitudes match none of the three checks.
 */
fun isVerticalUpScroll(distanceX:Float, distanceY: Float) =
    distanceY > 0 && abs(distanceX) < abs(distanceY)

fun isVerticalDownScroll(distanceX: Float, distanceY: Float) =
    distanceY < 0 && abs(distanceX) < abs(distanceY)
