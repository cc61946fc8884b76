package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * With showBackground = false only what the composable draws is shown, so light and dark variants
 * differ only through the mode flag passed in.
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
    // Same call as the preview above except isDarkMode = true.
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

/**
 * Only a dark-background variant of this bar has a preview.
 */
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
    // The trailing empty lambda binds to the final parameter of closeBlackTextButtonAppBar, which
    // must therefore be a function type; only onClickDark is passed by name.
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
    // enabled = false renders the right text button in its disabled state.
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
    // count = 3 gives the bubble a non-zero sample value.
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

/**
 * Omitting showBackground uses the Preview default, which is also false, so this renders the same
 * way as the explicit setting elsewhere.
 */
@Preview
@Composable
private fun CloseDownloadButtonAppBarPreview() {
    // Both arguments are positional, so they bind to the first two parameters in declaration
    // order; reordering those parameters would silently change this preview.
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
    // The save button is disabled while the text field stays enabled, so this shows the two flags
    // set independently.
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
