/*
 * Builds the app's modal popups in Jetpack Compose: plain or styled text alerts, single-choice
 * radio lists, a password prompt and a progress spinner. The Popup overloads, the radio popups and
 * PasswordPopup open a Compose Dialog whose back-press and outside-tap dismissal depend on
 * cancelable, then pass their arguments to a matching content composable. The content composables
 * draw a 280dp rounded Surface holding a padded Column of title, message and extras. They end with
 * a shared bottom area: BottomButtonRow for one or two text buttons, or BottomButtonColumn for a
 * custom clickable slot above a text button. The chosen radio index is remembered inside the
 * content composable, while the password text is held by the caller and passed back in on each
 * change.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import co.valmetro.evlera.common.ui.compose.extension.toFontSize as dpToSp
import co.valmetro.evlera.common.ui.compose.extension.wClickable as longClickable
import co.valmetro.evlera.common.ui.compose.progress.WProgressState
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

/**
 * Holds the popup composables and no fields of its own, so each call draws only on its arguments,
 * the theme and state it remembers itself.
 */
object WDSPopup {

    /**
     * Text alert with an optional clickable sub-message. When a button has no click handler of its
     * own, it falls back to onDismissRequest, so tapping it behaves like a dismissal. The Dialog
     * shows only while this call stays in composition, so callers close it by no longer calling it
     * after these callbacks fire.
     */
    @Composable
    fun Popup(
        modifier: Modifier = Modifier,
        title: String? = null,
        message: String? = null,
        subMessage: String? = null,
        onDismissRequest: () -> Unit = {},
        positiveText: String? = null,
        onPositiveClick: () -> Unit = onDismissRequest,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        onSubMessageClick: (() -> Unit)? = null,
        autoDismiss: Boolean = false
    ) {
        // Throws IllegalStateException when both title and message are null; a blank but non-null
        // message still passes.
        check(title != null || message != null) { "input title or message!" }

        // Back press closes the dialog only when cancelable is true. Outside taps need both
        // cancelable and dismissOnClickOutside, so cancelable = false blocks both no matter the
        // second flag. Either way, dismissal is reported through onDismissRequest.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            // Passing subMessage and onSubMessageClick sends this call to the DialogContent
            // overload that accepts them.
            DialogContent(
                modifier = modifier,
                title = title,
                message = message,
                subMessage = subMessage,
                positiveText = positiveText,
                onPositiveClick = onPositiveClick,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick,
                onSubMessageClick = onSubMessageClick
            )
        }
    }

    /**
     * Draws the plain-text alert body. Lines run top to bottom: title at 18sp, message at 14sp,
     * sub-message at 14sp, each only when non-null. The button row follows, with the positive
     * button on the left and the negative on the right.
     */
    @Composable
    fun DialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        message: String? = null,
        subMessage: String? = null,
        positiveText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        onSubMessageClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            // The 20dp padding sits inside the 280dp Surface, so text and buttons get 280 - 2 × 20
            // = 240dp of width.
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                message?.let {
                    Text(text = it, fontSize = 14.sp)
                }
                // The sub-message is clickable only when onSubMessageClick is non-null. With a
                // null handler the clickable modifier is disabled, so taps do nothing and show no
                // click feedback.
                subMessage?.let {
                    Text(
                        text = it,
                        modifier = Modifier.clickable(enabled = onSubMessageClick != null) {
                            onSubMessageClick?.invoke()
                        },
                        fontSize = 14.sp
                    )
                }
                // A button appears only for non-null text. With both positiveText and negativeText
                // null, the row still takes its 69dp height but shows nothing.
                BottomButtonRow(
                    leftText = positiveText,
                    onLeftClick = onPositiveClick,
                    rightText = negativeText,
                    onRightClick = onNegativeClick
                )
            }
        }
    }

    /**
     * Same alert as the String version, but with styled AnnotatedString text and no sub-message;
     * message is required here rather than nullable.
     */
    @Composable
    fun Popup(
        modifier: Modifier = Modifier,
        title: String? = null,
        message: AnnotatedString,
        onDismissRequest: () -> Unit = {},
        positiveText: String? = null,
        onPositiveClick: () -> Unit = onDismissRequest,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        autoDismiss: Boolean = false
    ) {
        // Because message cannot be null here, the check is on blankness. With title null, an
        // empty or whitespace-only message throws IllegalStateException.
        check(title != null || message.isNotBlank()) { "input title or message!" }

        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            DialogContent(
                modifier = modifier,
                title = title,
                message = message,
                positiveText = positiveText,
                onPositiveClick = onPositiveClick,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick
            )
        }
    }

    /**
     * Variant where a caller-supplied composable takes the place of the positive button. There is
     * no positiveText. Tapping the content area runs onPositiveClick, which defaults to
     * onDismissRequest, and negativeText becomes a full-width text button below it.
     */
    @Composable
    fun Popup(
        modifier: Modifier = Modifier,
        title: String? = null,
        message: String? = null,
        onDismissRequest: () -> Unit = {},
        content: (@Composable () -> Unit)? = null,
        onPositiveClick: () -> Unit = onDismissRequest,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        autoDismiss: Boolean = false
    ) {
        check(title != null || message != null) { "input title or message!" }

        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            // Passing content selects the DialogContent overload that lays out its buttons with
            // BottomButtonColumn.
            DialogContent(
                modifier = modifier,
                title = title,
                message = message,
                content = content,
                onPositiveClick = onPositiveClick,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick
            )
        }
    }

    /**
     * Body for the AnnotatedString alert. The message is always drawn, so an empty AnnotatedString
     * still adds an empty 14sp Text line under the title.
     */
    @Composable
    fun DialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        message: AnnotatedString,
        positiveText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                Text(text = message, fontSize = 14.sp)
                BottomButtonRow(
                    leftText = positiveText,
                    onLeftClick = onPositiveClick,
                    rightText = negativeText,
                    onRightClick = onNegativeClick
                )
            }
        }
    }

    /**
     * Single-choice list where each Pair supplies a label (first) and secondary text (second); the
     * second string is shown only when showSubText is true. The positive button reports the chosen
     * index through onSelected and has no dismiss fallback, so onSelected must close the dialog
     * itself if that is wanted. The negative button defaults to onDismissRequest.
     */
    @Composable
    fun RadioListItemPopup(
        modifier: Modifier = Modifier,
        title: String? = null,
        showSubText: Boolean = false,
        radioSelections: List<Pair<String, String>>,
        onDismissRequest: () -> Unit = {},
        positiveText: String? = null,
        onSelected: ((Int) -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true
    ) {
        // Passes with a title and an empty list, or with list entries and no title; only a null
        // title together with an empty list throws.
        check(title != null || radioSelections.isNotEmpty()) { "input title or message!" }

        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            RadioListItemDialogContent(
                modifier = modifier,
                title = title,
                showSubText = showSubText,
                radioSelections = radioSelections,
                positiveText = positiveText,
                onSelected = onSelected,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick
            )
        }
    }

    /**
     * Body of the pair-based radio list: title, then one tappable row per entry, then the button
     * row.
     */
    @Composable
    fun RadioListItemDialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        showSubText: Boolean = false,
        radioSelections: List<Pair<String, String>>,
        positiveText: String? = null,
        onSelected: ((Int) -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            // Index of the chosen row, starting at -1 for no choice. It is remembered inside this
            // composable, so it survives recomposition but starts again at -1 each time the dialog
            // leaves and re-enters composition.
            var selected by remember { mutableStateOf(-1) }
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                // Each row is clickable across its full width and sets the selection to its list
                // index. Tapping the third of three rows sets selected to 2, and every radio
                // button redraws against that value.
                radioSelections.forEachIndexed { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                selected = index
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick = null gives the radio button no click handling of its own, so
                        // the surrounding row's clickable is the one place that changes the
                        // selection.
                        RadioButton(
                            selected = (selected == index),
                            onClick = null
                        )
                        Column {
                            Text(text = item.first, fontSize = 16.sp)
                            // With showSubText false, the second string of each Pair is never
                            // drawn, so rows hold only the 16sp label.
                            if (showSubText) {
                                Text(text = item.second, fontSize = 14.sp)
                            }
                        }
                    }
                }
                // Sends the current index to onSelected when the positive text is tapped. If no
                // row has been tapped yet the value is -1, so receivers must treat -1 as no
                // selection. With onSelected null, the tap does nothing.
                BottomButtonRow(
                    leftText = positiveText,
                    onLeftClick = { onSelected?.invoke(selected) },
                    rightText = negativeText,
                    onRightClick = onNegativeClick
                )
            }
        }
    }

    /**
     * Single-choice list of plain strings with an optional caller composable drawn between the
     * title and the rows. Selection and button handling match RadioListItemPopup, including -1
     * when nothing is chosen.
     */
    @Composable
    fun RadioListPopup(
        modifier: Modifier = Modifier,
        title: String? = null,
        radioSelections: List<String>,
        content: (@Composable () -> Unit)? = null,
        onDismissRequest: () -> Unit = {},
        positiveText: String? = null,
        onSelected: ((Int) -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        autoDismiss: Boolean = false
    ) {
        check(title != null || radioSelections.isNotEmpty()) { "input title or message!" }

        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            RadioListDialogContent(
                modifier = modifier,
                title = title,
                content = content,
                radioSelections = radioSelections,
                positiveText = positiveText,
                onSelected = onSelected,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick
            )
        }
    }

    /**
     * Body of the string radio list, laid out in the order title, content slot, rows, buttons.
     */
    @Composable
    fun RadioListDialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        content: (@Composable () -> Unit)? = null,
        radioSelections: List<String>,
        positiveText: String? = null,
        onSelected: ((Int) -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            // Selection state owned by this dialog body. -1 means no row is chosen, and it is the
            // value sent to onSelected if the positive button is tapped before any row.
            var selectedIndex by remember { mutableStateOf(-1) }
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                // The content slot draws directly above the radio rows, with no wrapper or click
                // handling of its own.
                content?.invoke()
                radioSelections.forEachIndexed { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                selectedIndex = index
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = (selectedIndex == index),
                            onClick = null
                        )
                        Text(text = item, fontSize = 16.sp)
                    }
                }
                BottomButtonRow(
                    leftText = positiveText,
                    onLeftClick = { onSelected?.invoke(selectedIndex) },
                    rightText = negativeText,
                    onRightClick = onNegativeClick
                )
            }
        }
    }

    /**
     * Plain title-and-message alert without a sub-message or custom content. Its button fallbacks
     * and dismissal flags work as in the first Popup.
     */
    @Composable
    fun Popup(
        modifier: Modifier = Modifier,
        title: String? = null,
        message: String? = null,
        onDismissRequest: () -> Unit = {},
        positiveText: String? = null,
        onPositiveClick: () -> Unit = onDismissRequest,
        negativeText: String? = null,
        onNegativeClick: () -> Unit = onDismissRequest,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        autoDismiss: Boolean = false
    ) {
        check(title != null || message != null) { "input title or message!" }

        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside
            )
        ) {
            DialogContent(
                modifier = modifier,
                title = title,
                message = message,
                positiveText = positiveText,
                onPositiveClick = onPositiveClick,
                negativeText = negativeText,
                onNegativeClick = onNegativeClick
            )
        }
    }

    /**
     * Body for the custom-content alert. Title and message draw as in the other text bodies, but
     * the bottom area is a column rather than a row. Null handlers are wrapped, so the column
     * always receives non-null lambdas that may do nothing.
     */
    @Composable
    fun DialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        message: String? = null,
        content: (@Composable () -> Unit)? = null,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                message?.let {
                    Text(text = it, fontSize = 14.sp)
                }
                // content becomes the tappable positive area and negativeText the text button
                // beneath it. If content is null, no positive area is drawn and onPositiveClick
                // cannot be reached from this body.
                BottomButtonColumn(
                    content = content,
                    onClick = { onPositiveClick?.invoke() },
                    text = negativeText,
                    onTextClick = { onNegativeClick?.invoke() }
                )
            }
        }
    }

    /**
     * Title-and-message body with no extras. Null text lines are skipped, and the buttons follow
     * the same left-positive, right-negative layout.
     */
    @Composable
    fun DialogContent(
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        title: String? = null,
        message: String? = null,
        positiveText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = false
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                title?.let {
                    Text(text = it, fontSize = 18.sp)
                }
                message?.let {
                    Text(text = it, fontSize = 14.sp)
                }
                BottomButtonRow(
                    leftText = positiveText,
                    onLeftClick = onPositiveClick,
                    rightText = negativeText,
                    onRightClick = onNegativeClick
                )
            }
        }
    }

    /**
     * Password prompt whose text is hoisted: the caller holds textFieldValue and must feed each
     * onValueChanged result back in, or typed characters will not appear in the field. OK passes
     * the current text to positiveAction and Cancel calls negativeAction, while back press or
     * outside taps call dismissAction instead.
     */
    @Composable
    fun PasswordPopup(
        textFieldValue: TextFieldValue,
        cancelable: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        onValueChanged: (TextFieldValue) -> Unit,
        dismissAction: () -> Unit,
        positiveAction: (String) -> Unit,
        negativeAction: () -> Unit
    ) {
        // usePlatformDefaultWidth = false lets the content's own 280dp width set the dialog size
        // instead of the platform's default dialog width.
        Dialog(
            onDismissRequest = dismissAction,
            properties = DialogProperties(
                dismissOnBackPress = cancelable,
                dismissOnClickOutside = cancelable && dismissOnClickOutside,
                usePlatformDefaultWidth = false
            )
        ) {
            PasswordDialogContent(
                textFieldValue = textFieldValue,
                onValueChanged = onValueChanged,
                positiveAction = positiveAction,
                negativeAction = negativeAction
            )
        }
    }

    /**
     * Draws one text field above OK and Cancel buttons whose labels come from the Android
     * framework string resources, so the labels follow the device language.
     */
    @Composable
    fun PasswordDialogContent(
        modifier: Modifier = Modifier,
        textFieldValue: TextFieldValue,
        shape: Shape = RoundedCornerShape(14.dp),
        backgroundColor: Color = EvleraColors.popupBackground,
        contentColor: Color = contentColorFor(backgroundColor),
        onValueChanged: (TextFieldValue) -> Unit,
        positiveAction: (String) -> Unit,
        negativeAction: () -> Unit
    ) {
        Surface(
            modifier = modifier.width(280.dp),
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column(modifier = Modifier.padding(20.dp)) {
                TextField(
                    value = textFieldValue,
                    onValueChange = onValueChanged
                )
                // Only the plain text is handed to positiveAction; the selection and composition
                // parts of the TextFieldValue are not passed on.
                BottomButtonRow(
                    leftText = stringResource(android.R.string.ok),
                    onLeftClick = { positiveAction(textFieldValue.text) },
                    rightText = stringResource(android.R.string.cancel),
                    onRightClick = negativeAction
                )
            }
        }
    }

    /**
     * Stacks an optional caller composable, used as a full-width click target, above an optional
     * 69dp text button. Each part is left out when its argument is null, so with both null the
     * column is empty.
     */
    @Composable
    private fun BottomButtonColumn(
        content: @Composable (() -> Unit)?,
        onClick: () -> Unit,
        text: String?,
        onTextClick: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            content?.let {
                // remember keyed on onClick keeps the same wrapper lambda while onClick is
                // unchanged. The click modifier therefore gets an equal instance across
                // recompositions, and a new one only when the caller's callback changes.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .longClickable(onClick = remember(onClick) { { onClick() } }),
                    contentAlignment = Alignment.Center
                ) {
                    it()
                }
            }

            text?.let {
                // The text button has a fixed 69dp height, matching BottomButtonRow, and centers
                // its label both ways.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(69.dp)
                        .longClickable(onClick = remember(onTextClick) { { onTextClick() } }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 16.dpToSp(),
                        style = evleraTypography().button
                    )
                }
            }
        }
    }

    /**
     * Draws up to two equal text buttons in a 69dp row. Each present button gets weight 1f, so one
     * button spans the whole width and two split it in half; if leftText is null, the right button
     * alone fills the row. Left labels use the theme's onSecondary color, and right labels use
     * rightColor, which defaults to onSurface.
     */
    @Composable
    fun BottomButtonRow(
        leftText: String? = null,
        onLeftClick: (() -> Unit)? = null,
        rightText: String?,
        onRightClick: (() -> Unit)?,
        rightColor: Color = MaterialTheme.colors.onSurface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(69.dp)
        ) {
            leftText?.let {
                // The remembered wrapper is rebuilt only when onLeftClick changes. With a null
                // handler the box still takes clicks, but the tap does nothing.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = remember<() -> Unit>(onLeftClick) { { onLeftClick?.invoke() } })
                ) {
                    // Labels sit at the bottom center with 26dp of padding below, so in the 69dp
                    // box the text rests near the lower edge rather than in the middle.
                    Text(
                        text = it,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 26.dp),
                        color = MaterialTheme.colors.onSecondary,
                        fontSize = 16.dpToSp(),
                        style = evleraTypography().button
                    )
                }
            }

            // The right button mirrors the left one, except that the caller can set its color and
            // its text is centered across lines.
            rightText?.let {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clickable(onClick = remember<() -> Unit>(onRightClick) { { onRightClick?.invoke() } })
                ) {
                    Text(
                        text = it,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 26.dp),
                        color = rightColor,
                        fontSize = 16.dpToSp(),
                        textAlign = TextAlign.Center,
                        style = evleraTypography().button
                    )
                }
            }
        }
    }

    /**
     * Shows an indeterminate spinner in a Dialog with default properties, so back press and
     * outside taps dismiss it through onDismissRequest.
     */
    @Composable
    fun CircularProgressPopup(
        onDismissRequest: () -> Unit,
        state: WProgressState,
        modifier: Modifier = Modifier
    ) {
        Dialog(onDismissRequest = onDismissRequest) {
            // The box fills the space the dialog gives it and centers the spinner within that
            // space.
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
