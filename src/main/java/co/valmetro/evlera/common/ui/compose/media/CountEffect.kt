/*
 * Plays a one-shot Lottie count animation from an asset path inside a full-size box. While the
 * animation plays, the box background fades to a tinted scrim. Loading the composition starts
 * playback and raises the scrim; a second effect waits for playback to finish, then lowers the
 * scrim and rewinds to frame zero. The asset path also selects a CountEffectType, which decides
 * where in the box the animation sits.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun CountEffect(
    modifier: Modifier = Modifier,
    lottiePath: String,
    visible: Boolean = false
) {
    // Returns before any remembered state is created, so an empty path shows nothing; the preview
    // starts in this state until a button sets a path.
    if (lottiePath.isEmpty()) return

    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottiePath))
    val progress = rememberLottieAnimatable()

    val visibleState = remember { mutableStateOf(false) }
    // Animates between the scrim color and transparent each time visibleState flips, which gives
    // the fade in and the fade out.
    val alphaAnim = animateColorAsState(
        if (visibleState.value) Color(0x801E1E26) else Color.Transparent
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .drawBehind {
                // Drawn behind the content, so the scrim covers the whole box underneath the
                // animation.
                drawRect(alphaAnim.value)
            },
        contentAlignment = Alignment.Center
    ) {
        // The visible flag only chooses placement through getCountEffectTypeModifier; it never
        // shows or hides the animation or the scrim.
        LottieAnimation(
            composition = composition,
            progress = { progress.progress },
            modifier = Modifier.then(
                getCountEffectTypeModifier(
                    lottiePath = lottiePath,
                    isVisibleToAlignCenter = visible
                )
            )
        )
    }

    // Keyed on composition, so it runs again once the asset finishes loading and whenever a new
    // path produces a new composition.
    LaunchedEffect(composition) {
        visibleState.value = true
        progress.animate(
            composition = composition
        )
    }

    LaunchedEffect(progress.isPlaying) {
        // Needs a finished run at full progress, so a stop anywhere else leaves the scrim up.
        // Snapping back to 0 lets the next run start from the first frame.
        if (!progress.isPlaying && progress.isAtEnd && progress.progress == 1f) {
            visibleState.value = false
            progress.snapTo(composition = composition, progress = 0f)
        }
    }
}

@Preview
@Composable
private fun CountLottiePreview() {
    val countPath = remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = {
                    countPath.value = "lottie/count/cntAnim_1m.json"
                },
                modifier = Modifier
            ) {
                Text(text = "1M")
            }
            Button(
                onClick = {
                    countPath.value = "lottie/count/cntAnim_10m.json"
                },
                modifier = Modifier
            ) {
                Text(text = "10M")
            }
            Button(
                onClick = {
                    countPath.value = "lottie/count/cntAnim_10m_land.json"
                },
                modifier = Modifier
            ) {
                Text(text = "10M Land")
            }
            Button(
                onClick = {
                    countPath.value = "lottie/count/cntAnim_100m.json"
                },
                modifier = Modifier
            ) {
                Text(text = "100M")
            }
            Button(
                onClick = {
                    countPath.value = "lottie/count/cntAnim_100m_land.json"
                },
                modifier = Modifier
            ) {
                Text(text = "100M Land")
            }
        }

        // Declared after the Column, so it draws on top of the buttons.
        CountEffect(lottiePath = countPath.value)
    }
}

// Picks the effect type from the asset path; unknown paths fall back to MILLION.
private fun getCountEffectType(lottiePath: String): CountEffectType = when {
    // Checks run in order. For "cntAnim_10m_land.json", "1m" does not appear, so the second check
    // matches and gives TEN_MILLION.
    lottiePath.contains("1m") -> CountEffectType.MILLION
    lottiePath.contains("10m") -> CountEffectType.TEN_MILLION
    lottiePath.contains("100m") -> CountEffectType.HUNDRED_MILLION
    else -> CountEffectType.MILLION
}

/**
 * Calls BoxScope.align, so it can only be used from inside a Box content block.
 */
@Suppress("ModifierFactoryExtensionFunction", "ModifierFactoryReturnType")
@SuppressLint("ModifierFactoryExtensionFunction")
private fun BoxScope.getCountEffectTypeModifier(
    lottiePath: String,
    isVisibleToAlignCenter: Boolean
): Modifier = when (getCountEffectType(lottiePath)) {
    // MILLION is centered when the flag is set and sits at the bottom otherwise; both cases keep
    // 40dp of bottom padding.
    CountEffectType.MILLION -> Modifier.align(
        alignment = when {
            isVisibleToAlignCenter -> Alignment.Center
            else -> Alignment.BottomCenter
        }
    ).padding(bottom = 40.dp)
    CountEffectType.TEN_MILLION -> Modifier.align(
        alignment = Alignment.BottomCenter
    ).offset {
        // Converted with the layout density. At density 2, 75dp becomes 150px, and y = -150 lifts
        // the animation above the bottom edge.
        val offsetY = 75.dp.roundToPx()
        IntOffset(x = 0, y = -offsetY)
    }
    CountEffectType.HUNDRED_MILLION -> Modifier.align(
        alignment = Alignment.BottomCenter
    ).offset {
        val offsetY = 75.dp.roundToPx()
        // Unlike TEN_MILLION, the lift applies only when the flag is set; otherwise the animation
        // rests on the bottom edge.
        IntOffset(x = 0, y = if (isVisibleToAlignCenter) -offsetY else 0)
    }
}
