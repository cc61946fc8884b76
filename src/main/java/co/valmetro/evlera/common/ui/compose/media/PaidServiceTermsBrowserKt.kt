/*
 * Shows the paid-service terms page as a bottom sheet that slides up over a full-screen
 * background, holding a drag handle, an in-app browser and a confirm button. The first overload of
 * PaidServiceTermsBrowser looks up the terms URL, owns the swipe state and back handling, and
 * passes them to the second overload. The second overload lays out the sheet and moves it from
 * that state. The sheet starts collapsed and springs to expanded on first composition. Collapsing
 * it by dragging or by back press calls onClosed, and the button calls onConfirm.
 */
package co.valmetro.evlera.common.ui.compose.media

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.view.inappbrowser.InAppBrowser

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Draws a full-width strip 24dp tall with a small rounded pill centred in it, so the touch area is
 * much larger than the visible mark.
 */
@Composable
fun Handle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .background(EvleraColors.handleColor(), RoundedCornerShape(100.dp))
                .align(Alignment.Center),
        )
    }
}

/**
 * Stateful entry point that builds the swipe state and reacts to it, keeping the layout overload
 * free of URL lookup and back handling.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaidServiceTermsBrowser(
    modifier: Modifier = Modifier,
    onClosed: () -> Unit,
    onConfirm: () -> Unit,
) {
    val url = AppGlobals.instance.urls().paidServiceTermsUrl(LocalContext.current)

    var hide by rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // The state starts COLLAPSED, so the sheet first sits at its collapsed anchor until the
    // LaunchedEffect in the other overload animates it up. When a swipe settles on COLLAPSED,
    // confirmStateChange calls onClosed. It always returns true, so no state change is ever
    // rejected.
    val swipeableState =
        rememberSwipeableState(
            initialValue = PaidServiceTermsBrowserState.COLLAPSED,
            animationSpec = spring(stiffness = 3000f),
            confirmStateChange = { value ->
                hide = value == PaidServiceTermsBrowserState.COLLAPSED
                if (hide) {
                    onClosed.invoke()
                }
                true
            },
        )

    // A back press both starts the collapse animation and calls onClosed right away, without
    // waiting for the animation to finish.
    BackHandler {
        coroutineScope.launch {
            swipeableState.animateTo(PaidServiceTermsBrowserState.COLLAPSED)
        }
        onClosed.invoke()
    }

    PaidServiceTermsBrowser(
        modifier = modifier,
        url = url,
        swipeableState = swipeableState,
        onConfirm = onConfirm,
    )
}

/**
 * The sheet's vertical offset follows swipeableState.offset, between 0 when expanded and the
 * sheet's measured height when collapsed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaidServiceTermsBrowser(
    modifier: Modifier = Modifier,
    url: String,
    swipeableState: SwipeableState<PaidServiceTermsBrowserState>,
    onConfirm: () -> Unit,
) {
    // 100f is only a placeholder until onSizeChanged reports the real height, after which the
    // anchors map is rebuilt on recomposition.
    var offset by remember { mutableStateOf(100f) }
    // The collapsed anchor sits at the measured height of the sheet.
    val anchors = mapOf(
        0f to PaidServiceTermsBrowserState.EXPANDED,
        offset to PaidServiceTermsBrowserState.COLLAPSED,
    )

    Box(
        modifier = modifier
            .background(EvleraColors.backgroundColor())
            .fillMaxSize(),
    ) {
        // Because padding comes before onSizeChanged, the measured height excludes the 81dp top
        // gap. Offsetting by that height when collapsed pushes the sheet's top down to the bottom
        // of its own area. The background comes after offset, so the rounded sheet colour moves
        // with the content.
        Column(
            modifier = Modifier
                .padding(top = 81.dp)
                .onSizeChanged {
                    offset = it.height.toFloat()
                }
                .offset {
                    IntOffset(
                        x = 0,
                        y = swipeableState.offset.value.roundToInt(),
                    )
                }
                .background(
                    color = EvleraColors.sheetBackgroundColor(),
                    shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // Only the handle carries the swipeable modifier, so drags inside the browser scroll
            // the page instead of moving the sheet.
            Handle(
                modifier = Modifier
                    .fillMaxWidth()
                    .swipeable(
                        state = swipeableState,
                        anchors = anchors,
                        orientation = Orientation.Vertical,
                        thresholds = { _, _ -> FractionalThreshold(0.65f) },
                    ),
            )
            // The weight makes the browser take the space left between the handle and the button.
            InAppBrowser(
                modifier = Modifier.weight(1f),
                url = url,
                showTopBar = false,
            )
            WDSButton.GradientButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .height(50.dp),
                text = stringResource(R.string.paid_service_terms_confirm),
                onClick = { onConfirm() },
            )
        }
    }
    // Keyed on Unit, so the expand animation runs once when this composable enters the
    // composition, not on later recompositions.
    LaunchedEffect(Unit) {
        swipeableState.animateTo(
            targetValue = PaidServiceTermsBrowserState.EXPANDED,
            anim = spring(stiffness = 3000f),
        )
    }
}
