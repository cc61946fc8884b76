/*
 * Draws a like button that plays Lottie bursts above itself on each tap or long press and reports
 * like counts to the caller through onLiked. LikeButton holds the click state. Each accepted tap
 * stamps effectTimestamp, counts taps that come within 500 ms of each other and reports 1, while a
 * long press turns the button off for 3.5 s and then reports 10. LikeLottieAnimations hands each
 * timestamp to a saveable LikeLottiePool as a Long, Special or Normal effect and draws every
 * pooled effect through LikeLottie. In light-stick mode, getProperties recolors the animation
 * layers with colors picked at random from the supplied list, and the button picture switches to a
 * second image for 200 ms on each tap.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.parseColor
import co.valmetro.evlera.common.ui.compose.image.WImage
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.LottieDynamicProperty
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import co.valmetro.evlera.common.ui.R

/**
 * The click count that selects the Special effect: the seventh tap in a fast run gets it, and an
 * eighth tap in that run is reset to 1 before it is drawn, so it gets Normal.
 */
const val LIKE_BUTTON_TAG = 7

/**
 * Builds color overrides for the heart layers and the dot layers. Each heart layer, and each group
 * of ten dot layers, keeps one color picked at random from lightStickColors.
 */
@Composable
fun getLongAndSpecialProperties(lightStickColors: SnapshotStateList<String>, isLong: Boolean): LottieDynamicProperties {
    val dynamicProperties = mutableListOf<LottieDynamicProperty<*>>()

    // The Long effect recolors layers named "Heart-i" for these indices, and the Special effect
    // recolors "Heart2-i".
    val layerKeys = if (isLong) {
        listOf(1, 2, 3, 6, 7, 8, 9, 10, 11, 13, 17)
    } else {
        listOf(1, 3, 4, 5, 6, 7, 8, 9)
    }

    // Each key i covers ten dot layers, counting down from i. For example, 120 covers "ElipseDot
    // 120" through "ElipseDot 111".
    val layerKeys2 = if (isLong) {
        listOf(120, 130, 140, 160)
    } else {
        listOf(110, 100, 90, 80, 70, 60, 50)
    }

    layerKeys.forEach { i ->
        // 레이어마다 색상을 하나씩 골라 기억
        val colorState = remember { mutableStateOf(lightStickColors.shuffled().first()) }
        val dynamicProperty = if (isLong) {
            rememberLottieDynamicProperty(
                LottieProperty.COLOR,
                Color.parseColor(colorState.value).toArgb(),
                "Heart-$i", "Group 1", "Fill 2"
            )
        } else {
            rememberLottieDynamicProperty(
                LottieProperty.COLOR,
                Color.parseColor(colorState.value).toArgb(),
                "Heart2-$i", "Group 1", "Fill 2"
            )
        }
        dynamicProperties.add(dynamicProperty)
    }

    layerKeys2.forEach { i ->
        val colorState = remember { mutableStateOf(lightStickColors.shuffled().first()) }

        repeat(10) {
            dynamicProperties.add(
                rememberLottieDynamicProperty(
                    LottieProperty.COLOR,
                    Color.parseColor(colorState.value).toArgb(),
                    "ElipseDot ${i - it}", "Fill 1"
                )
            )
        }
    }

    // The collected properties are spread into one remembered LottieDynamicProperties object.
    return rememberLottieDynamicProperties(*dynamicProperties.toTypedArray())
}

/**
 * Gives the Normal effect a single color: "**" matches "Group 1/Fill 2" at any depth, and "*"
 * matches "Fill 1" one level down.
 */
@Composable
fun getNormalProperties(lightStickColors: SnapshotStateList<String>): LottieDynamicProperties {
    val colorState = remember { mutableStateOf(lightStickColors.shuffled().first()) }

    val dynamicProperties = arrayOf(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            Color.parseColor(colorState.value).toArgb(),
            "**", "Group 1", "Fill 2"
        ),
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            Color.parseColor(colorState.value).toArgb(),
            "*", "Fill 1"
        )
    )

    return rememberLottieDynamicProperties(*dynamicProperties)
}

/**
 * The Normal effect gets the single-color overrides. Long and Special share the layered overrides,
 * and isLong is true only for Long.
 */
@Composable
fun getProperties(lightStickColors: SnapshotStateList<String>, effectType: LikeLottiePool.EffectType): LottieDynamicProperties {
    return if (effectType == LikeLottiePool.EffectType.Normal) {
        getNormalProperties(lightStickColors)
    } else {
        getLongAndSpecialProperties(lightStickColors, effectType == LikeLottiePool.EffectType.Long)
    }
}

/**
 * The pool is stored through LikeLottiePool.Saver, so it is restored along with other saveable
 * state instead of starting empty.
 */
@Composable
fun rememberLikeLottiePool(): LikeLottiePool {
    return rememberSaveable(saver = LikeLottiePool.Saver) {
        LikeLottiePool()
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LikeButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    isSmallPadding: Boolean = true,
    isClickBlocked: Boolean = false,
    isCustomClick: Boolean = false,
    lightStickColors: List<String> = listOf(),
    lightStickEffects: List<String> = listOf(),
    isLightStickEnabled: Boolean = false,
    onCustomClick: () -> Unit = {},
    onLiked: (count: Int) -> Unit,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/like/buttonHand.json"))
    val lottieAnimatable = rememberLottieAnimatable()
    val scope = rememberCoroutineScope()
    // A value of 0 means no effect has been triggered yet, and LikeLottieAnimations draws nothing
    // until the first click sets it.
    var effectTimestamp by remember { mutableStateOf(0L) }
    var clickCount by remember { mutableStateOf(0) }
    var isLongClicked by remember { mutableStateOf(false) } // 초기 상태는 false
    var lastClickTime by remember { mutableStateOf(0L) }
    var isClicked by remember { mutableStateOf(false) } // 초기 상태는 false
    var alpha by remember { mutableStateOf(1f) }
    var lightStickAlpha by remember { mutableStateOf(0f) }
    // The button stays disabled while a long-press effect runs, because isLongClicked stays true
    // for 3.5 s.
    val likeButtonEnabled by remember(isEnabled, isLongClicked) {
        derivedStateOf { isEnabled && !isLongClicked }
    }
    // The incoming colors are copied only once. remember has no key, so later changes to the
    // parameter are not picked up.
    val lightStickColors = remember { mutableStateListOf<String>().apply { addAll(lightStickColors) } }

    // With lastClickTime still 0, the difference is the full epoch time, so the first tap always
    // starts a new count.
    fun isRecentClick(time: Long): Boolean {
        val currentTime = System.currentTimeMillis() // 현재 시간 가져오기
        val timeDifference = currentTime - time // 마지막 클릭 시간과의 차이 계산
        return timeDifference <= 500L // 500ms 이내면 true 반환
    }

    // A blocked click reports 0 and shows no effect. A custom click only delegates. Any other
    // click animates, stamps a new effect and reports 1.
    val onClick = {
        if (isClickBlocked) {
            onLiked.invoke(0)
        } else {
            if (isCustomClick) {
                onCustomClick.invoke()
            } else {
                // In light-stick mode the image swap replaces the hand animation.
                if (isLightStickEnabled) {
                    isClicked = true
                } else {
                    /**
                     * normal like
                     * 라이트스틱 활성화 안됨 → 버튼 애니메이션 재생
                     */
                    scope.launch {
                        lottieAnimatable.animate(composition)
                    }
                }

                // Each new timestamp makes LikeLottieAnimations queue another effect.
                effectTimestamp = System.currentTimeMillis()

                // Taps at 0, 300 and 700 ms give counts 1, 2 and 3. A tap at 1300 ms comes 600 ms
                // after the last one, so the count starts again at 1.
                if (isRecentClick(lastClickTime)) {
                    clickCount++
                } else {
                    clickCount = 1
                }
                lastClickTime = System.currentTimeMillis()
                onLiked.invoke(1)
            }
        }
    }

    // A long press reports nothing at once. The LaunchedEffect below reports 10 when the 3.5 s
    // timer ends.
    val onLongClick = {
        if (isCustomClick) {
            onCustomClick.invoke()
        } else {
            effectTimestamp = System.currentTimeMillis()

            isLongClicked = true
        }
    }

    // This runs during composition, before clickCount is passed to LikeLottieAnimations, so a
    // count of 8 never reaches it.
    if (clickCount > 7) {
        clickCount = 1
    }

    // 클릭 시 잠시 두 번째 라이트스틱 이미지로 전환
    LaunchedEffect(isClicked) {
        // Setting isClicked back to false relaunches this effect, which then does nothing. A tap
        // during the 200 ms leaves the key unchanged, so the swap does not restart.
        if (isClicked) {
            alpha = 0f
            lightStickAlpha = 1f
            delay(200)

            alpha = 1f
            lightStickAlpha = 0f
            isClicked = false
        }
    }

    Box(
        modifier = modifier.width(120.dp).height(450.dp)
    ) {
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).size(100.dp)
        ) {
            // The light-stick images need two URLs: the first is clickable and the second is the
            // flash image. With fewer URLs, the drawable button is used instead.
            if (isLightStickEnabled && lightStickEffects.size >= 2) {
                WImage(
                    modifier = Modifier.size(66.dp)
                        .align(Alignment.Center)
                        .alpha(alpha)
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = likeButtonEnabled || isClickBlocked,
                            onLongClick = onLongClick,
                            onClick = onClick
                        ),
                    contentUrl = lightStickEffects.first(),
                    imageType = "original",
                    contentScale = ContentScale.Fit
                )
                // This image lies on top of the first one and stays invisible until a tap raises
                // lightStickAlpha to 1. It has no click handler.
                WImage(
                    modifier = Modifier.size(66.dp)
                        .align(Alignment.Center)
                        .alpha(lightStickAlpha),
                    contentUrl = lightStickEffects[1],
                    imageType = "original",
                    contentScale = ContentScale.Fit
                )
            } else {
                // The icon shows the disabled look during a long press, but it stays clickable
                // while isClickBlocked is true.
                Image(
                    painter = painterResource(if (likeButtonEnabled) R.drawable.ic_like_enabled else R.drawable.ic_like_disabled),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp)
                        .align(Alignment.Center)
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = likeButtonEnabled || isClickBlocked,
                            onLongClick = onLongClick,
                            onClick = onClick
                        )
                )

                // The hand animation is drawn only while the button accepts clicks. Its progress
                // comes from lottieAnimatable, which the tap handler runs.
                if (likeButtonEnabled || isClickBlocked) {
                    LottieAnimation(
                        composition = composition,
                        progress = { lottieAnimatable.progress },
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }

        // All burst effects are anchored at the bottom center of the 450 dp column and rise from
        // just above the button.
        LikeLottieAnimations(
            modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = (if (isSmallPadding) 10 else 20).dp),
            timestamp = effectTimestamp,
            clickCount = clickCount,
            isLong = isLongClicked,
            isLightStickEnabled = isLightStickEnabled,
            lightStickColors = lightStickColors
        )
    }

    // This runs once per long press: after 3.5 s it turns the button back on and reports 10 likes.
    LaunchedEffect(isLongClicked) {
        if (isLongClicked) {
            delay(3500)
            isLongClicked = false
            onLiked.invoke(10)
        }
    }
}

/**
 * Plays one pooled effect once, from the asset path given by data.effectString.
 */
@Composable
fun LikeLottie(
    modifier: Modifier = Modifier,
    data: LikeLottieData,
    lightStickColors: SnapshotStateList<String>,
    isLightStickEnabled: Boolean
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(data.effectString)
    )
    // By default this plays the composition once and stops at the end.
    val animationState = animateLottieCompositionAsState(composition)

    // 재생이 끝난 이펙트는 그리지 않음
    if (animationState.isAtEnd && animationState.progress == 1f && !animationState.isPlaying) return

    // Overrides are applied only in light-stick mode. Otherwise the asset's own colors are used.
    LottieAnimation(
        modifier = modifier,
        composition = composition,
        progress = { animationState.progress },
        dynamicProperties = if (isLightStickEnabled) getProperties(lightStickColors, data.type) else null
    )
}

@Composable
fun LikeLottieAnimations(
    modifier: Modifier = Modifier,
    timestamp: Long,
    clickCount: Int,
    isLong: Boolean = false,
    isLightStickEnabled: Boolean = false,
    lightStickColors: SnapshotStateList<String>
) {
    // Nothing is queued or drawn until the first click, because the timestamp starts at 0.
    if (timestamp == 0L) return

    val lottiePool = rememberLikeLottiePool()

    // A long press takes priority over the click count. Only a count of exactly 7 selects Special.
    if (isLong) {
        lottiePool.addEffect(timestamp, LikeLottiePool.EffectType.Long, isLightStickEnabled)
    } else if (clickCount == LIKE_BUTTON_TAG) {
        lottiePool.addEffect(timestamp, LikeLottiePool.EffectType.Special, isLightStickEnabled)
    } else {
        lottiePool.addEffect(timestamp, LikeLottiePool.EffectType.Normal, isLightStickEnabled)
    }

    // Every pooled effect is composed on each pass, and finished effects return early in
    // LikeLottie.
    lottiePool.effects.forEach { data ->
        LikeLottie(modifier, data, lightStickColors, isLightStickEnabled)
    }
}

/**
 * The preview uses the defaults: no light-stick colors or images, so the drawable button is shown.
 */
@Preview
@Composable
fun PreviewLikeButton() {
    LikeButton(
        modifier = Modifier.background(
            color = Color.White
        ),
        onLiked = {

        }
    )
}
