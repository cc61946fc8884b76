package com.naver.prismplayer.player

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.naver.prismplayer.logger.Logger

/**
 * Tag handed to every block run through logIfEnabled.
 */
private const val TAG = "Transition"

/**
 * 트랜지션을 생성합니다.
 *
 * @see PlayerSwitcher
 * @see combineTransition
 */
fun createTransition(
        duration: Long = 500L,
        outInterpolator: Interpolator = AccelerateInterpolator(),
        inInterpolator: Interpolator = DecelerateInterpolator()
) = combineTransition(createFadeOut(duration, outInterpolator), createFadeIn(duration, inInterpolator))

/**
 * 페이드인 되는 이펙트를 생성합니다.
 */
fun createFadeIn(duration: Long = 500L, interpolator: Interpolator = DecelerateInterpolator())
        : PlayerSwitcher.Effect = VolumeEffect(0f, 1f, duration, interpolator)

/**
 * 페이드아웃 되는 이펙트를 생성합니다.
 */
fun createFadeOut(duration: Long = 500L, interpolator: Interpolator = AccelerateInterpolator())
        : PlayerSwitcher.Effect = VolumeEffect(endVolume = 0f, durationMs = duration, interpolator = interpolator)

/**
 * 설정이 켜져 있을 때만 로그 블록을 실행합니다.
 */
internal fun logIfEnabled(block: Logger.(String) -> Unit) {
    // The flag is read on every call, so toggling debugLogEnabled takes effect immediately. When
    // it is off the block never runs, and any message it would build is never created.
    if (PrismPlayer.requireInstance().isDebugMode) {
        // Logger is the receiver and TAG the argument, so a block can call Logger members directly
        // and use the tag it receives.
        block(Logger, TAG)
    }
}

/**
 * start 와 stop 사이를 this 비율로 선형 보간합니다.
 */
internal fun Float.lerp2(start: Float, stop: Float) = start + (stop - start) * this

/**
 * duration 만큼 딜레이하는 이펙트를 생성합니다.
 */
fun createDelay(duration: Long = 0L): PlayerSwitcher.Effect = NoEffect(duration)


/**
 * 이펙트기 병렬적으로 적용됩니다.
 */
fun parallel(vararg effects: PlayerSwitcher.Effect): PlayerSwitcher.Effect = ParallelEffect(*effects)

/**
 * 이펙트를 순차적으로 적용합니다.
 */
fun sequential(vararg effects: PlayerSwitcher.Effect): PlayerSwitcher.Effect = SequentialEffect(*effects)

/**
 * 페이즈 아웃 / 페이즈 인을 나눠 설정할 수 있습니다.
 */
fun combineTransition(
        outEffect: PlayerSwitcher.Effect = PlayerSwitcher.NONE,
        inEffect: PlayerSwitcher.Effect = PlayerSwitcher.NONE
): PlayerSwitcher = TransitionImpl(outEffect, inEffect)
