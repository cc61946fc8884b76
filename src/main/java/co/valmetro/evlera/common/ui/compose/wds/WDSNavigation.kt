/*
 * Builds the design system's top app bars in Jetpack Compose, along with previews that render one
 * sample of most public bar builders. Every public bar builder calls the private AppBar. AppBar
 * lays out a leading slot, a centre slot and a trailing slot in a 56dp row, with an optional
 * divider underneath. The leading and trailing slots are filled with the icon and text-button
 * builders. The centre slot is either TitleColumn or the stateful SearchField. The dark or light
 * flag passed to a builder sets both the bar colour and the icon and title colours, through
 * contentColor and barColor, so one flag keeps them consistent.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Each preview renders one public builder with sample strings and no-op callbacks. Dark and light
 * pairs show the same builder with the flag flipped.
 */
@Preview(showBackground = false)
@Composable
private fun BackAppbarPreview() {
    WDSNavigation.backAppBar(
        isDarkMode = false,
        title = "Title",
        onClick = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackAppbarDarkBgPreview() {
    WDSNavigation.backAppBar(
        isDarkMode = true,
        title = "Title",
        onClick = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackMorePreview() {
    WDSNavigation.backMoreAppBar(
        isDarkMode = false,
        title = "Title",
        onClick = {},
        onClickMore = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackMoreDarkPreview() {
    WDSNavigation.backMoreAppBar(
        isDarkMode = true,
        title = "Title",
        onClick = {},
        onClickMore = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackTextButtonPreview() {
    WDSNavigation.backPrimaryColorTextButtonAppBar(
        isDarkMode = false,
        title = "Title",
        rightTextButton = "Done",
        onClickRightTextButton = {},
        onClick = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackTextButtonDarkPreview() {
    WDSNavigation.backPrimaryColorTextButtonAppBar(
        isDarkMode = true,
        title = "Title",
        rightTextButton = "Done",
        onClickRightTextButton = {},
        onClick = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseAppBarPreview() {
    WDSNavigation.closeAppBar(
        isBgDark = true,
        onClickClose = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackBlackTextButtonPreview() {
    WDSNavigation.backBlackTextButtonAppBar(
        title = "Title",
        rightTextButton = "Done",
        onClickRightTextButton = {},
        onClick = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseBlackTextButtonPreview() {
    // The trailing lambda binds to the last parameter, onClickRightTextButton, because onClickDark
    // has already been passed by name.
    WDSNavigation.closeBlackTextButtonAppBar(
        title = "Title",
        rightTextButton = "Done",
        onClickDark = {},
    ) {
    }
}

@Preview(showBackground = false)
@Composable
private fun BackSubTextAppBarPreview() {
    WDSNavigation.backSubTextAppBar(
        isBgDark = false,
        title = "Create a POST",
        subTitle = "SEVENTEEN",
        onClick = { },
    )
}

@Preview(showBackground = false)
@Composable
private fun BackSubTextAppBarRightButtonPreview() {
    WDSNavigation.backSubTextAppBar(
        isBgDark = false,
        title = "Create a POST",
        subTitle = "SEVENTEEN",
        rightTextButtonTitle = "Create",
        onClick = { },
        onClickRightTextButton = { },
    )
}

@Preview(showBackground = false)
@Composable
private fun BackTextButtonWithEnabledStatePreview() {
    // enabled = false draws the Done button in the disabled colour and makes it ignore taps. The
    // back icon stays enabled.
    WDSNavigation.backTextButtonAppBarWithEnabledState(
        title = "Title",
        rightTextButton = "Done",
        enabled = false,
        onClick = {},
        onClickRightTextButton = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseSubTextAppBarPreview() {
    WDSNavigation.closeSubTextAppBar(
        isBgDark = false,
        title = "Create a POST",
        subTitle = "SEVENTEEN",
        rightTextButtonTitle = "Create",
        onClick = { },
        onClickRightTextButton = { },
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseSubTextMoreAppBarPreview() {
    WDSNavigation.closeSubTextMoreAppBar(
        isBgDark = false,
        title = "Create a POST",
        subTitle = "SEVENTEEN",
        onClick = { },
        clickMore = { },
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseMoreTextPreview() {
    WDSNavigation.closeTextButtonAppBar(
        isBgDark = false,
        title = "Title",
        rightTextButton = "Create",
        onClick = { },
        onClickRightTextButton = { },
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseMoreTextDarkPreview() {
    WDSNavigation.closeTextButtonAppBar(
        isBgDark = true,
        title = "Title",
        rightTextButton = "Create",
        onClick = { },
        onClickRightTextButton = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun CloseBubbleTextPreview() {
    WDSNavigation.closeBubbleTextButtonAppBar(
        isBgDark = false,
        title = "Title",
        rightTextButton = "Create",
        count = 3,
        onClick = { },
        onClickRightTextButton = { },
        onClickBubble = { },
    )
}

@Preview
@Composable
private fun CloseDownloadButtonAppBarPreview() {
    // The arguments are positional, so "2 Selected" is the title and true enables the download
    // icon. Both click callbacks keep their no-op defaults.
    WDSNavigation.closeDownloadButtonAppBarWithTitle("2 Selected", true)
}

@Preview
@Composable
fun TitleCloseShareButtonAppbarPreview() {
    WDSNavigation.titleCloseShareButtonAppBar(
        title = "Title",
    )
}

@Preview(showBackground = false)
@Composable
private fun BackTextFieldAppBarPreview() {
    // With enableCloseButton = false, the trailing close icon is tinted disabled and cannot be
    // tapped. The search field itself stays editable.
    WDSNavigation.backTextFieldAppBar(
        enableCloseButton = false,
        textfieldPlaceHolder = "Input search text",
        onClickClose = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackTextFieldCloseAppBarPreview() {
    WDSNavigation.backTextFieldCloseAppBar(
        enableCloseButton = false,
        textfieldPlaceHolder = "Input search text",
        onClickClose = {},
        onClickBack = {},
    )
}

@Preview
@Composable
fun BackTextFiledSaveAppBarPreview() {
    WDSNavigation.backTextFieldSaveAppBar(
        enableSaveButton = false,
        enableTextField = true,
        textfieldPlaceHolder = "Input search text",
        onClickSave = {},
    )
}

@Preview(showBackground = false)
@Composable
private fun BackSearchAppBarPreview() {
    WDSNavigation.backSearchAppBar(
        isDarkMode = true,
        text = "Title",
        onClickSearch = {},
        onClickBack = {},
    )
}

@Preview
@Composable
fun BackShareAppBarPreview() {
    WDSNavigation.backShareAppBar(
        isDarkMode = false,
        title = "title",
        onClickShare = {},
        onClickBack = {},
    )
}

/**
 * The design system's top app bars: a leading back or close icon, a title (with an optional
 * sub text), and trailing icons or text buttons, on a dark or light bar. The slot pieces (icons,
 * title, text buttons, ActionSlot) are public, for bars that callers put together themselves.
 */
object WDSNavigation {

    /** One slot of leftTitleAppBar: what it draws and what a tap on it does. */
    class ActionSlot(
        val content: @Composable () -> Unit,
        val action: (() -> Unit)? = null,
    )

    /**
     * This fixed row height holds every bar. A 44dp icon box centred vertically in it leaves 6dp
     * above and below.
     */
    private val BarHeight = 56.dp

    /**
     * Dark bars get white content and light bars get black content, so icons and titles contrast
     * with the background that barColor picks for the same flag.
     */
    private fun contentColor(isDark: Boolean) = if (isDark) EvleraColors.white else EvleraColors.black

    /**
     * Pairs with contentColor: true gives the dark background and false gives the white
     * background.
     */
    private fun barColor(isDark: Boolean) = if (isDark) EvleraColors.background else EvleraColors.backgroundWhite

    /**
     * Shared body of every icon builder: a 44dp square touch target with the icon centred in it.
     * When enabled is false, the clickable ignores taps and the tint switches to the disabled
     * colour, so the look matches the behaviour.
     */
    @Composable
    private fun BarIcon(image: ImageVector, description: String, enabled: Boolean, isDark: Boolean, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = image,
                contentDescription = description,
                tint = if (enabled) contentColor(isDark) else EvleraColors.disabled,
            )
        }
    }

    /**
     * Common skeleton for every bar. The transparent flag overrides the colour from isDark for the
     * background only; the content colours still follow isDark. showDivider adds a divider line
     * under the row, inside the same Column.
     */
    @Composable
    private fun AppBar(
        isDark: Boolean,
        modifier: Modifier = Modifier,
        transparent: Boolean = false,
        showDivider: Boolean = false,
        leading: @Composable () -> Unit = {},
        trailing: @Composable RowScope.() -> Unit = {},
        center: @Composable RowScope.() -> Unit,
    ) {
        // The caller's modifier applies to the outer Column, so it wraps both the bar row and the
        // divider.
        Column(modifier = modifier.fillMaxWidth()) {
            // background comes before padding in the chain, so the colour fills the full width.
            // The 4dp horizontal padding only insets the slots.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BarHeight)
                    .background(if (transparent) EvleraColors.transparent else barColor(isDark))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Children are placed left to right in call order. The centre slot usually takes
                // weight 1, which pushes the trailing content to the right edge.
                leading()
                center()
                trailing()
            }
            // The divider sits below the 56dp row, so a bar with a divider is slightly taller than
            // 56dp.
            if (showDivider) Divider(color = EvleraColors.divider)
        }
    }

    /**
     * weight(1f) makes the title take all width left over by the icons. For example, on a 360dp
     * screen the inner width is 352dp; minus a 44dp back icon and a 44dp more icon that leaves
     * 264dp, and minus 16dp of padding the text gets 248dp, ellipsized on one line.
     */
    @Composable
    private fun RowScope.TitleColumn(title: String, subTitle: String?, isDark: Boolean) {
        // Without the weight, a short title would leave the trailing slot right after the text
        // instead of at the right edge.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(
                text = title,
                color = contentColor(isDark),
                style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Both null and "" skip the second line, so builders that default subTitle to "" show
            // a single-line title.
            if (!subTitle.isNullOrEmpty()) {
                Text(text = subTitle, color = EvleraColors.textSecondary, style = TextStyle(fontSize = 12.sp), maxLines = 1)
            }
        }
    }

    /**
     * All icon builders default isDarkMode to true, so a caller that omits it gets a white icon
     * even on a light bar. Light bars in this file therefore pass the flag explicitly.
     */
    @Composable
    fun backIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.ArrowBack, "back", enabled, isDarkMode, onClick)

    @Composable
    fun closeIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.Close, "close", enabled, isDarkMode, onClick)

    @Composable
    fun shareIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.Share, "share", enabled, isDarkMode, onClick)

    @Composable
    fun moreIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.MoreVert, "more", enabled, isDarkMode, onClick)

    @Composable
    fun searchIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.Search, "search", enabled, isDarkMode, onClick)

    /**
     * The download action is drawn with the KeyboardArrowDown vector. Its accessibility
     * description is "download".
     */
    @Composable
    fun downloadIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.KeyboardArrowDown, "download", enabled, isDarkMode, onClick)

    /**
     * The copy action is drawn with the List vector. Its accessibility description is "copy".
     */
    @Composable
    fun copyIcon(enabled: Boolean = true, isDarkMode: Boolean = true, onClick: () -> Unit = {}) =
        BarIcon(Icons.Filled.List, "copy", enabled, isDarkMode, onClick)

    /** The bar title; with an action it is tappable. */
    @Composable
    fun title(enabled: Boolean = true, title: String, action: (() -> Unit)? = null, modifier: Modifier = Modifier) {
        // The colour comes from textPrimary or disabled, not from contentColor, so this title does
        // not follow a dark or light flag. The clickable is added only when an action is given;
        // otherwise enabled just changes the colour.
        Text(
            text = title,
            modifier = if (action != null) modifier.clickable(enabled = enabled, onClick = action) else modifier,
            color = if (enabled) EvleraColors.textPrimary else EvleraColors.disabled,
            style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @Composable
    fun textButtonWithColor(text: String, color: Color, enabled: Boolean = true, onClick: () -> Unit = {}) {
        // clickable comes before padding, so the 12dp by 8dp padding is inside the touch area and
        // enlarges the tap target. When enabled is false, the colour argument is replaced by the
        // disabled colour and taps are ignored.
        Text(
            text = text,
            modifier = Modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
            color = if (enabled) color else EvleraColors.disabled,
            style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold),
        )
    }

    /**
     * Always uses the dark bar and a white title. The trailing and action slots are both placed in
     * the trailing row, trailing first and then action, so passing both gives two 44dp boxes on
     * the right.
     */
    @Composable
    fun leftTitleAppBar(modifier: Modifier = Modifier, title: String = "", leading: ActionSlot? = null, trailing: ActionSlot? = null, action: ActionSlot? = null) {
        AppBar(
            isDark = true,
            modifier = modifier,
            leading = { leading?.let { SlotBox(it) } },
            trailing = {
                trailing?.let { SlotBox(it) }
                action?.let { SlotBox(it) }
            },
        ) { TitleColumn(title, null, true) }
    }

    /**
     * The box is clickable only when the slot has an action. A content-only slot therefore takes
     * 44dp of space but does nothing when tapped.
     */
    @Composable
    private fun SlotBox(slot: ActionSlot) {
        Box(
            modifier = Modifier.size(44.dp).clickable(enabled = slot.action != null) { slot.action?.invoke() },
            contentAlignment = Alignment.Center,
        ) { slot.content() }
    }

    /**
     * The simplest bar: a back icon and a title. The same flag drives the bar colour, the icon
     * tint and the title colour.
     */
    @Composable
    fun backAppBar(isDarkMode: Boolean = true, title: String = "", onClick: () -> Unit = {}) {
        AppBar(isDarkMode, leading = { backIcon(isDarkMode = isDarkMode, onClick = onClick) }) { TitleColumn(title, null, isDarkMode) }
    }

    @Composable
    fun backMoreAppBar(isDarkMode: Boolean = true, title: String = "", onClick: () -> Unit = {}, onClickMore: () -> Unit = {}) {
        // The more icon sits at the right edge because TitleColumn takes the remaining width.
        AppBar(
            isDarkMode,
            leading = { backIcon(isDarkMode = isDarkMode, onClick = onClick) },
            trailing = { moreIcon(isDarkMode = isDarkMode, onClick = onClickMore) },
        ) { TitleColumn(title, null, isDarkMode) }
    }

    @Composable
    fun backShareAppBar(isDarkMode: Boolean = true, title: String = "", onClickShare: () -> Unit = {}, onClickBack: () -> Unit = {}) {
        // onClickBack is wired to the leading icon and onClickShare to the trailing icon,
        // regardless of the order the arguments are written in.
        AppBar(
            isDarkMode,
            leading = { backIcon(isDarkMode = isDarkMode, onClick = onClickBack) },
            trailing = { shareIcon(isDarkMode = isDarkMode, onClick = onClickShare) },
        ) { TitleColumn(title, null, isDarkMode) }
    }

    @Composable
    fun backSearchAppBar(isDarkMode: Boolean = true, text: String = "", onClickSearch: () -> Unit = {}, onClickBack: () -> Unit = {}) {
        // The text parameter is shown as the title, not as search input. Tapping the search icon
        // only calls onClickSearch.
        AppBar(
            isDarkMode,
            leading = { backIcon(isDarkMode = isDarkMode, onClick = onClickBack) },
            trailing = { searchIcon(isDarkMode = isDarkMode, onClick = onClickSearch) },
        ) { TitleColumn(text, null, isDarkMode) }
    }

    @Composable
    fun backPrimaryColorTextButtonAppBar(
        isDarkMode: Boolean = true,
        title: String = "",
        rightTextButton: String = "",
        onClickRightTextButton: () -> Unit = {},
        onClick: () -> Unit = {},
    ) {
        // The right button always uses the primary colour, whatever isDarkMode is. An empty
        // rightTextButton still draws a padded, tappable button with no text.
        AppBar(
            isDarkMode,
            leading = { backIcon(isDarkMode = isDarkMode, onClick = onClick) },
            trailing = { textButtonWithColor(rightTextButton, EvleraColors.primary, onClick = onClickRightTextButton) },
        ) { TitleColumn(title, null, isDarkMode) }
    }

    @Composable
    fun backBlackTextButtonAppBar(title: String = "", rightTextButton: String = "", onClickRightTextButton: () -> Unit = {}, onClick: () -> Unit = {}) {
        // The bar is fixed to the light style: white background, black back icon, black title and
        // a black text button.
        AppBar(
            false,
            leading = { backIcon(isDarkMode = false, onClick = onClick) },
            trailing = { textButtonWithColor(rightTextButton, EvleraColors.black, onClick = onClickRightTextButton) },
        ) { TitleColumn(title, null, false) }
    }

    @Composable
    fun backTextButtonAppBarWithEnabledState(
        title: String = "",
        rightTextButton: String = "",
        enabled: Boolean = true,
        onClick: () -> Unit = {},
        onClickRightTextButton: () -> Unit = {},
    ) {
        // Always dark. The enabled flag reaches only the right text button, so the back icon stays
        // tappable even when the action is disabled.
        AppBar(
            true,
            leading = { backIcon(onClick = onClick) },
            trailing = { textButtonWithColor(rightTextButton, EvleraColors.primary, enabled, onClickRightTextButton) },
        ) { TitleColumn(title, null, true) }
    }

    @Composable
    fun backSubTextAppBar(
        isBgDark: Boolean = true,
        title: String = "",
        subTitle: String = "",
        rightTextButtonTitle: String? = null,
        onClick: () -> Unit = {},
        onClickRightTextButton: () -> Unit = {},
    ) {
        // A null rightTextButtonTitle leaves the trailing slot empty. An empty string still draws
        // a padded, tappable but blank button. The sub text shows only when subTitle is non-empty.
        AppBar(
            isBgDark,
            leading = { backIcon(isDarkMode = isBgDark, onClick = onClick) },
            trailing = { rightTextButtonTitle?.let { textButtonWithColor(it, EvleraColors.primary, onClick = onClickRightTextButton) } },
        ) { TitleColumn(title, subTitle, isBgDark) }
    }

    @Composable
    fun closeAppBar(isBgDark: Boolean = true, onClickClose: () -> Unit = {}) {
        // The empty title still takes the weighted centre slot, which keeps the close icon at the
        // left with blank space to its right.
        AppBar(isBgDark, leading = { closeIcon(isDarkMode = isBgDark, onClick = onClickClose) }) { TitleColumn("", null, isBgDark) }
    }

    @Composable
    fun closeAppBarWithTitle(showDivider: Boolean = false, title: String = "", onClick: () -> Unit = {}) {
        // Always dark. This is the only builder here that exposes showDivider, which adds the
        // divider under the row.
        AppBar(true, showDivider = showDivider, leading = { closeIcon(onClick = onClick) }) { TitleColumn(title, null, true) }
    }

    @Composable
    fun closeBlackTextButtonAppBar(title: String = "", rightTextButton: String = "", onClickDark: () -> Unit = {}, onClickRightTextButton: () -> Unit = {}) {
        // Light-style close bar with a black text button. onClickDark is what the close icon
        // calls.
        AppBar(
            false,
            leading = { closeIcon(isDarkMode = false, onClick = onClickDark) },
            trailing = { textButtonWithColor(rightTextButton, EvleraColors.black, onClick = onClickRightTextButton) },
        ) { TitleColumn(title, null, false) }
    }

    @Composable
    fun closeTextButtonAppBar(
        isTransparent: Boolean = false,
        title: String = "",
        rightTextButton: String = "",
        isBgDark: Boolean = true,
        onClick: () -> Unit = {},
        leadingClick: () -> Unit = onClick,
        onClickRightTextButton: () -> Unit = {},
    ) {
        // Unlike the sub-text bars, this one hides the text button when rightTextButton is an
        // empty string. leadingClick defaults to onClick, so callers can override only the close
        // icon's action. isTransparent drops the bar colour while isBgDark still sets the icon and
        // title colours.
        AppBar(
            isBgDark,
            transparent = isTransparent,
            leading = { closeIcon(isDarkMode = isBgDark, onClick = leadingClick) },
            trailing = { if (rightTextButton.isNotEmpty()) textButtonWithColor(rightTextButton, EvleraColors.primary, onClick = onClickRightTextButton) },
        ) { TitleColumn(title, null, isBgDark) }
    }

    @Composable
    fun closeSubTextAppBar(
        isBgDark: Boolean = true,
        title: String = "",
        subTitle: String = "",
        rightTextButtonTitle: String? = null,
        onClick: () -> Unit = {},
        onClickRightTextButton: () -> Unit = {},
    ) {
        // Same layout as backSubTextAppBar, with the close icon in place of back. A null button
        // title removes the trailing button.
        AppBar(
            isBgDark,
            leading = { closeIcon(isDarkMode = isBgDark, onClick = onClick) },
            trailing = { rightTextButtonTitle?.let { textButtonWithColor(it, EvleraColors.primary, onClick = onClickRightTextButton) } },
        ) { TitleColumn(title, subTitle, isBgDark) }
    }

    @Composable
    fun closeSubTextMoreAppBar(isBgDark: Boolean = true, title: String = "", subTitle: String = "", onClick: () -> Unit = {}, clickMore: () -> Unit = {}) {
        // Two-line title with a more icon at the right. clickMore is what the more icon calls.
        AppBar(
            isBgDark,
            leading = { closeIcon(isDarkMode = isBgDark, onClick = onClick) },
            trailing = { moreIcon(isDarkMode = isBgDark, onClick = clickMore) },
        ) { TitleColumn(title, subTitle, isBgDark) }
    }

    /** A text button with a bubble showing count beside it. */
    @Composable
    fun closeBubbleTextButtonAppBar(
        isBgDark: Boolean = true,
        title: String = "",
        rightTextButton: String = "",
        count: Int = 0,
        onClick: () -> Unit = {},
        onClickRightTextButton: () -> Unit = {},
        onClickBubble: () -> Unit = {},
    ) {
        // The trailing slot holds a 24dp primary-style circle showing the count, followed by the
        // text button. count is printed as-is, so 0 shows "0" and 3 shows "3". The bubble and the
        // button have separate click callbacks.
        AppBar(
            isBgDark,
            leading = { closeIcon(isDarkMode = isBgDark, onClick = onClick) },
            trailing = {
                Box(
                    modifier = Modifier.size(24.dp).background(EvleraColors.bubble(), CircleShape).clickable(onClick = onClickBubble),
                    contentAlignment = Alignment.Center,
                ) { Text(text = count.toString(), color = EvleraColors.white, style = TextStyle(fontSize = 12.sp)) }
                textButtonWithColor(rightTextButton, EvleraColors.primary, onClick = onClickRightTextButton)
            },
        ) { TitleColumn(title, null, isBgDark) }
    }

    @Composable
    fun closeDownloadButtonAppBarWithTitle(title: String, enabled: Boolean, onClickClose: () -> Unit = {}, onClickDownload: () -> Unit = {}) {
        // Always dark. Only the download icon follows enabled; the close icon is always tappable.
        AppBar(
            true,
            leading = { closeIcon(onClick = onClickClose) },
            trailing = { downloadIcon(enabled = enabled, onClick = onClickDownload) },
        ) { TitleColumn(title, null, true) }
    }

    @Composable
    fun titleCloseShareButtonAppBar(title: String = "", onClickClose: () -> Unit = {}, onClickShare: () -> Unit = {}) {
        // Always dark, with close on the left and share on the right. Both callbacks default to
        // no-ops.
        AppBar(
            true,
            leading = { closeIcon(onClick = onClickClose) },
            trailing = { shareIcon(onClick = onClickShare) },
        ) { TitleColumn(title, null, true) }
    }

    /**
     * The typed text lives only in this remembered state. It is not passed to callers, so each bar
     * keeps its own text, and the text starts empty again whenever the field leaves the
     * composition.
     */
    @Composable
    private fun RowScope.SearchField(placeHolder: String, enabled: Boolean) {
        // Starting at "" makes the placeholder visible on the first frame.
        var text by remember { mutableStateOf("") }
        // The Box stacks the placeholder and the field in the same spot. The weight makes the
        // field fill the space between the leading and trailing icons.
        Box(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            // The placeholder is drawn under the field only while the text is empty, and it
            // disappears on the first typed character.
            if (text.isEmpty()) Text(text = placeHolder, color = EvleraColors.hintText, style = TextStyle(fontSize = 15.sp))
            // The text colour is fixed to textPrimary, while these bars always pass the dark flag
            // to their icons. singleLine keeps the input within the 56dp bar.
            BasicTextField(
                value = text,
                onValueChange = { text = it },
                enabled = enabled,
                singleLine = true,
                textStyle = TextStyle(fontSize = 15.sp, color = EvleraColors.textPrimary),
            )
        }
    }

    @Composable
    fun backTextFieldAppBar(enableCloseButton: Boolean = true, textfieldPlaceHolder: String = "", onClickClose: () -> Unit = {}, onClickBack: () -> Unit = {}) {
        // The field is always editable here. enableCloseButton only enables or disables the
        // trailing close icon.
        AppBar(
            true,
            leading = { backIcon(onClick = onClickBack) },
            trailing = { closeIcon(enabled = enableCloseButton, onClick = onClickClose) },
        ) { SearchField(textfieldPlaceHolder, true) }
    }

    /**
     * Passes every argument straight through, so it draws exactly the same bar as
     * backTextFieldAppBar.
     */
    @Composable
    fun backTextFieldCloseAppBar(enableCloseButton: Boolean = true, textfieldPlaceHolder: String = "", onClickClose: () -> Unit = {}, onClickBack: () -> Unit = {}) =
        backTextFieldAppBar(enableCloseButton, textfieldPlaceHolder, onClickClose, onClickBack)

    @Composable
    fun backTextFieldSaveAppBar(
        enableSaveButton: Boolean = true,
        enableTextField: Boolean = true,
        textfieldPlaceHolder: String = "",
        onClickSave: () -> Unit = {},
        onClickBack: () -> Unit = {},
    ) {
        // The trailing button label is fixed to "Save". enableSaveButton and enableTextField are
        // independent, so the field can stay editable while saving is disabled, as in the preview.
        AppBar(
            true,
            leading = { backIcon(onClick = onClickBack) },
            trailing = { textButtonWithColor("Save", EvleraColors.primary, enableSaveButton, onClickSave) },
        ) { SearchField(textfieldPlaceHolder, enableTextField) }
    }
}
