/*
 * Supplies bottom-sheet building blocks for Compose screens: a modal sheet driven by a
 * ModalBottomSheetState, dialog-hosted variants, and the rounded container, drag-handle header,
 * footer spacer and rows that go inside. ModalSheet shows its sheet on entry, watches state
 * transitions to call onDismissed once the sheet settles back at Hidden, and hides it on back when
 * dismissible. AsDialog emits a BottomSheetDialog only while its flag is true, so the dialog
 * leaves composition when the flag turns false. Content stacks Header above the caller's content
 * on the shared bottom_sheet colour, and every row paints that same colour so the pieces join
 * without seams.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.dialog.BottomSheetBehaviorProperties
import co.valmetro.evlera.common.ui.compose.dialog.BottomSheetDialog
import co.valmetro.evlera.common.ui.compose.dialog.BottomSheetDialogProperties
import co.valmetro.evlera.common.ui.compose.dialog.BottomSheetWindowProperties
import co.valmetro.evlera.common.ui.theme.WDSColors
import co.valmetro.evlera.common.ui.theme.wdsTypography
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every member is a stateless composable or a constant, so calls from
 * any screen are independent.
 */
object WDSBottomSheet {

    /**
     * A 150 ms duration; as a const val it is inlined at each use site.
     */
    const val DURATION_MILLIS = 150L

    /**
     * Hosts content in a ModalBottomSheetLayout whose main body is empty, so only the sheet and
     * its scrim draw. The sheet background is transparent, so content must supply its own surface,
     * for example through Content.
     */
    @Composable
    fun ModalSheet(
        modifier: Modifier = Modifier,
        dismissible: Boolean = true,
        onDismissed: () -> Unit,
        content: @Composable () -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Starts Hidden so the show below animates the sheet up rather than it appearing already
        // open.
        val sheetState =
            rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        // Last value seen by the transition effect. It starts equal to the initial Hidden value,
        // so the first run of that effect does not count as a dismissal.
        var prevState by remember {
            mutableStateOf(sheetState.currentValue)
        }
        // Shows the sheet whether or not it is dismissible: dismissible governs the back handler
        // below, not whether the sheet appears. Keyed on dismissible, so the show runs again when
        // it changes.
        LaunchedEffect(dismissible) {
            sheetState.show()
        }
        // Reports a dismissal once the sheet has gone from a shown state back to hidden
        LaunchedEffect(sheetState.targetValue, sheetState.currentValue) {
            // Trace: after show, currentValue goes Hidden to Expanded; prevState is Hidden, so
            // nothing fires and prevState becomes Expanded. On a swipe down, currentValue becomes
            // Hidden while prevState is Expanded, so onDismissed runs once. The effect also
            // restarts when only targetValue moves mid-animation, but then currentValue is
            // unchanged and the check stays false.
            if (prevState != ModalBottomSheetValue.Hidden &&
                sheetState.currentValue == ModalBottomSheetValue.Hidden
            ) {
                onDismissed()
            }
            // Updated after the check, so a later run with the sheet still Hidden sees prevState
            // Hidden and cannot report the same dismissal twice.
            prevState = sheetState.currentValue
        }
        ModalBottomSheetLayout(
            sheetContent = { content() },
            modifier = modifier,
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent
        ) { }
        // hide is a suspend call, so it runs in the composition's scope. The resulting move to
        // Hidden flows into the transition effect above, so back presses and swipes reach
        // onDismissed by the same path.
        BackHandler(enabled = dismissible) {
            coroutineScope.launch {
                sheetState.hide()
            }
        }
    }

    /**
     * Requests the Expanded state with default sizes and peek height, and passes dismissible into
     * the behaviour properties. The remaining positional values are handed to
     * BottomSheetDialogProperties and BottomSheetBehaviorProperties as they stand, with
     * backgroundColor going to the window properties.
     */
    @Composable
    fun AsDialog(
        visible: Boolean,
        fitToContents: Boolean = true,
        content: @Composable () -> Unit,
        width: Dp = 56.dp,
        backgroundColor: Color = Color.White,
        dismissible: Boolean = true,
        onDismissed: () -> Unit
    ) {
        // The dialog exists only while visible is true; setting it false removes the dialog from
        // composition, and setting it true again creates a fresh one.
        if (visible) {
            BottomSheetDialog(
                onDismissed,
                BottomSheetDialogProperties(
                    fitToContents,
                    true,
                    false,
                    true,
                    windowProperties = BottomSheetWindowProperties(backgroundColor),
                    behaviorProperties = BottomSheetBehaviorProperties(
                        BottomSheetBehaviorProperties.State.Expanded,
                        BottomSheetBehaviorProperties.Size.Default,
                        BottomSheetBehaviorProperties.Size.Default,
                        dismissible,
                        0,
                        0.5f,
                        true,
                        BottomSheetBehaviorProperties.PeekHeight.Default,
                        true,
                        true,
                        true
                    )
                )
            ) {
                content()
            }
        }
    }

    /**
     * Adapts an Enableable by reading isEnabled on each recomposition as the visibility flag.
     * backgroundColor is not forwarded, so the other overload's default of white applies.
     */
    @Composable
    fun AsDialog(
        state: Enableable,
        dismissible: Boolean = true,
        fitToContents: Boolean = true,
        content: @Composable () -> Unit,
        width: Dp = 56.dp,
        onDismissed: () -> Unit
    ) {
        AsDialog(
            visible = state.isEnabled,
            fitToContents = fitToContents,
            content = content,
            width = width,
            dismissible = dismissible,
            onDismissed = onDismissed
        )
    }

    /**
     * Clips only the top two corners at 14 dp and fills the column with the bottom_sheet colour,
     * so the sheet reads as one rounded card with the handle at its top.
     */
    @Composable
    fun Content(
        content: @Composable () -> Unit = { }
    ) {
        val cornerRadius = 14.dp
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                .background(WDSColors.bottom_sheet()),
            verticalArrangement = Arrangement.Top
        ) {
            Header()
            content()
        }
    }

    /**
     * Same card as the other Content overload, wrapped in a Box so dim can be laid over it.
     */
    @Composable
    fun Content(
        dim: @Composable () -> Unit,
        content: @Composable () -> Unit = { }
    ) {
        Box {
            val cornerRadius = 14.dp
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius))
                    .background(WDSColors.bottom_sheet()),
                verticalArrangement = Arrangement.Top
            ) {
                Header()
                content()
            }
            // Drawn above the sheet content
            dim()
        }
    }

    /**
     * A full-width 24 dp strip centring a 40 by 4 dp pill. The 2 dp corner radius is half the
     * pill's height, so both ends are fully rounded.
     */
    @Composable
    fun Header() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .background(WDSColors.bottom_sheet()),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(WDSColors.neutral())
            )
        }
    }

    /**
     * A 20 dp full-width strip in the sheet colour, giving bottom spacing that matches the rest of
     * the sheet.
     */
    @Composable
    fun Footer() {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .background(WDSColors.bottom_sheet())
        )
    }

    /**
     * Like the other rows, this one sets the bottom_sheet background on its Surface's modifier so
     * it blends with the Content column.
     */
    @Composable
    fun TitleItem(
        title: String = "",
        style: TextStyle = wdsTypography().title2,
        titleColor: Color = Color.Unspecified,
        annotatedTitle: AnnotatedString? = null,
        iconTint: Int? = null,
        onClick: (() -> Unit)? = { }
    ) {
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet()),
            content = { }
        )
    }

    @Composable
    fun DescriptionItem(
        description: String,
        style: TextStyle = wdsTypography().body2,
        color: Color = WDSColors.content_secondary_text_color()
    ) {
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet()),
            content = { }
        )
    }

    @Composable
    fun MenuItem(
        title: String,
        titleColor: Color = Color.Unspecified,
        subtitleColor: Color = WDSColors.content_tertiary_text_color(),
        iconTint: Int? = null,
        onClick: () -> Unit
    ) {
        // Remembered so the same source survives recomposition; because clickable and
        // collectIsPressedAsState share it, the pressed state follows touches on this row only.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet())
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = onClick
                ),
            content = { }
        )
    }

    @Composable
    fun SelectMenuItem(
        title: String,
        subtitle: String? = null,
        subtitleStyle: TextStyle = wdsTypography().body4,
        titleColor: Color = WDSColors.content_primary_text_color(),
        subtitleColor: Color = WDSColors.content_tertiary_text_color(),
        iconTint: Int? = null,
        enabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // Same pattern as MenuItem: one remembered source feeds both the click handling and the
        // pressed-state collection.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet())
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = onClick
                ),
            content = { }
        )
    }

    /**
     * Takes a Boolean callback instead of a plain click handler; the Surface sets only the sheet
     * background colour.
     */
    @Composable
    fun SwitchMenuItem(
        title: String,
        checked: Boolean = false,
        onClick: (Boolean) -> Unit
    ) {
        Surface(
            modifier = Modifier.background(WDSColors.bottom_sheet()),
            content = { }
        )
    }

    @Composable
    fun ArtistProfileHeaderItem(
        artistProfileImage: @Composable () -> Unit,
        artistNickname: String
    ) {
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet()),
            content = { }
        )
    }

    @Composable
    fun SelectImageMenuItem(
        imageUrl: String,
        title: String,
        enabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // clickable is given no interaction source here, so it creates its own and applies the
        // default indication.
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet())
                .clickable(
                    onClick = onClick
                ),
            content = { }
        )
    }

    @Composable
    fun SelectMenuItem2(
        title: String,
        subtitle: String? = null,
        enabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // Follows the same pattern as SelectImageMenuItem: the sheet background plus a default
        // clickable wired to onClick.
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet())
                .clickable(
                    onClick = onClick
                ),
            content = { }
        )
    }

    @Composable
    fun SelectImageMenuItem2(
        title: String,
        subtitle: String? = null,
        imageRes: Int,
        enabled: Boolean = false,
        onClick: () -> Unit
    ) {
        // Takes a drawable resource id rather than a URL, and otherwise uses the same background
        // and clickable setup as SelectMenuItem2.
        Surface(
            modifier = Modifier
                .background(WDSColors.bottom_sheet())
                .clickable(
                    onClick = onClick
                ),
            content = { }
        )
    }

}
