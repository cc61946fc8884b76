/*
 * Adds bottom-sheet rows to a lazy list, creates bottom-sheet state, and previews the sheet's
 * building blocks with sample data. Each list-row helper accepts either a literal string or a
 * string resource id. The text is resolved inside the item's composable block, and then the
 * matching WDSBottomSheet component is called. rememberBottomSheetDialogState builds a
 * WDSBottomSheetState that either survives recreation through its Saver or lives only as long as
 * the composition. The remaining functions are previews that render single components in fixed
 * states.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.valmetro.evlera.base.android.extensions.runIfDebug
import co.valmetro.evlera.common.ui.R

/**
 * Pass either text or a nonzero textRes; if both are given, the literal text wins because of the
 * elvis operator below.
 */
internal fun LazyListScope.bottomSheetMenuItem(
    text: String? = null,
    @StringRes textRes: Int = 0,
    textColor: Color = Color.Unspecified,
    @DrawableRes iconRes: Int? = null,
    onClick: () -> Unit
) {
    // check throws IllegalStateException when neither a literal nor a resource id is supplied, so
    // a missing label fails here instead of asking stringResource for id 0.
    runIfDebug { check(text != null || textRes != 0) }

    // stringResource is composable, so resources are resolved inside the item block rather than
    // where the extension is called.
    item {
        WDSBottomSheet.menuItem(
            text = text ?: stringResource(textRes),
            textColor = textColor,
            iconRes = iconRes,
            onClick = onClick
        )
    }
}

internal fun LazyListScope.bottomSheetSelectMenuItem(
    text: String? = null,
    @StringRes textRes: Int = 0,
    subtitle: String? = null,
    @StringRes subtitleRes: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    runIfDebug { check(text != null || textRes != 0) }

    item {
        WDSBottomSheet.selectMenuItem(
            text = text ?: stringResource(textRes),
            subtitle = subtitle ?: if (subtitleRes == 0) null else stringResource(subtitleRes),
            selected = selected,
            onClick = onClick
        )
    }
}

/**
 * onIconClick defaults to a no-op, so a title with an icon still builds when no handler is given.
 */
internal fun LazyListScope.bottomSheetTitleItem(
    text: String? = null,
    @StringRes textRes: Int = 0,
    @DrawableRes iconRes: Int? = null,
    onIconClick: () -> Unit = {}
) {
    runIfDebug { check(text != null || textRes != 0) }

    item {
        WDSBottomSheet.title(
            text = text ?: stringResource(textRes),
            iconRes = iconRes,
            onIconClick = onIconClick
        )
    }
}

/**
 * show and selectedItem only seed the first value; because remember is called without keys, later
 * changes to these arguments do not reach an existing state.
 */
@Composable
internal fun rememberBottomSheetDialogState(
    show: Boolean = false,
    saveable: Boolean = true,
    selectedItem: WdsMarker = NoneSelectableMenuItem
): WDSBottomSheetState {
    return if (saveable) {
        // Saveable state is written and restored through WDSBottomSheetState.Saver, so it survives
        // activity recreation.
        rememberSaveable(saver = WDSBottomSheetState.Saver) {
            WDSBottomSheetState(show, selectedItem)
        }
    } else {
        // Plain remember keeps the state only while this composition is alive; it resets after
        // recreation.
        remember { WDSBottomSheetState(show, selectedItem) }
    }
}

@Preview
@Composable
internal fun HeaderPreview() {
    WDSBottomSheet.header()
}

@Preview
@Composable
internal fun SelectImageMenuPreview() {
    WDSBottomSheet.selectImageMenu(
        imageUrl = "",
        selected = false,
        text = "SEVENTEEN",
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectImageMenuSelectedPreview() {
    // An over-long, partly unspaced label checks how the selected image row wraps or truncates
    // text.
    WDSBottomSheet.selectImageMenu(
        imageUrl = "",
        selected = true,
        text = "SEVENTEEN SEVENTEEN SEVEN TEENSEVENTEENSEVENTEENSEVENTEEN",
        onClick = {}
    )
}

@Preview
@Composable
internal fun MenuItemPreview() {
    WDSBottomSheet.menuItem(
        text = "Copy and share this video link as public to everyone.",
        onClick = {}
    )
}

@Preview
@Composable
internal fun MenuIconItemPreview() {
    WDSBottomSheet.menuItem(
        text = "Share Link",
        iconRes = R.drawable.ic_wds_share,
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectMenuItemPreview() {
    WDSBottomSheet.selectMenuItem(
        text = "Copy and share this video link as public to everyone",
        subtitle = null,
        selected = false,
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectMenuItemSelectedPreview() {
    // Paired with the unselected preview above, this shows the same row in both selection states.
    WDSBottomSheet.selectMenuItem(
        text = "Share Link",
        subtitle = null,
        selected = true,
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectMenuDescriptionPreview() {
    // A two-line title and a subtitle show how a select row lays out longer descriptive text.
    WDSBottomSheet.selectMenuItem(
        text = "Turn off the real-time mode feature and disable it.",
        subtitle = "There is a delay of about 10 seconds with the live broadcast. Stable broadcast viewing.",
        selected = false,
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectMenuDescriptionSelectedPreview() {
    WDSBottomSheet.selectMenuItem(
        text = "Turn off the real-time mode feature and disable it.",
        subtitle = "There is a delay of about 10 seconds with the live broadcast. Stable broadcast viewing.",
        selected = true,
        onClick = {}
    )
}

@Preview
@Composable
internal fun SelectSwitchItemPreview() {
    WDSBottomSheet.selectSwitchItem(
        text = "스위치 아이템",
        selected = true,
        onSwitchChanged = {}
    )
}

@Preview
@Composable
internal fun DescriptionPreview() {
    WDSBottomSheet.description(
        text = "Please choose the app language you want to use."
    )
}

@Preview
@Composable
internal fun TitleItemPreview() {
    WDSBottomSheet.title("Resolution")
}

@Preview
@Composable
internal fun TitleIconItemPreview() {
    WDSBottomSheet.title(
        text = "Artist",
        iconRes = R.drawable.ic_wds_arrow_down
    )
}

@Preview
@Composable
internal fun BottomSeeetContent() {
    // An empty lambda renders the content container with no children.
    WDSBottomSheet.content {

    }
}
