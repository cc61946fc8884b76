/*
 * A nickname input for TV built from two focus layers: a clickable Surface that D-pad navigation
 * lands on, and a BasicTextField inside it that only takes focus when the surface is clicked. Each
 * layer has its own FocusRequester and MutableInteractionSource, and their focus states, together
 * with the ValidationResult, set the outline's width and color. The caller owns the TextFieldValue
 * and gets edits through onValueChange, but edits longer than maxLength are dropped first. Below
 * the field, one row shows the invalid message and, while editing, a character counter.
 */
package co.valmetro.tv.evlera.ui.exception.join

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.tv.material3.ClickableSurfaceDefaults
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWDSTvTypography
import co.valmetro.tv.evlera.ui.exception.R
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * The text is controlled by the caller: the field only shows the new text once the caller passes
 * the updated value back in. Enter on the surface calls onEnterPressed, and Done on the keyboard
 * hides it and returns focus to the surface.
 */
@Composable
fun WTvCommunityNickNameTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    validationResult: ValidationResult = ValidationResult.Dismissed,
    @StringRes placeholderRes: Int = R.string.community_nickname_hint,
    maxLength: Int = 20,
    onFocusChange : (Boolean) -> Unit = {},
    onEnterPressed : () -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    // Attached to the BasicTextField; requesting it starts editing.
    val focusRequester = remember { FocusRequester() }
    // Attached to the Surface; the text field hands focus back here on click, Done and back.
    val surfaceFocusRequester = remember { FocusRequester() }
    val focusInteractionSource = remember { MutableInteractionSource() }
    val surfaceInteractionSource = remember { MutableInteractionSource() }
    // Tracks only the text field, so the counter and onFocusChange react to editing and not to the
    // surface being highlighted.
    val isFocused by focusInteractionSource.collectIsFocusedAsState()
    val isSurfaceFocused by surfaceInteractionSource.collectIsFocusedAsState()
    // Shared by the border modifier and the surface shape so the drawn outline and the clickable
    // area match.
    val fieldShape = RoundedCornerShape(5.dp)
    // May be null, so each hide call goes through ?. and does nothing then.
    val softwareKeyboard = LocalSoftwareKeyboardController.current

    // The surface takes focus first; the text field is focused on click.
    LaunchedEffect(Unit) {
        surfaceFocusRequester.requestFocus()
    }

    // Runs on first composition with false and again on each change, so the caller hears about
    // editing focus, never surface focus.
    LaunchedEffect(isFocused) {
        onFocusChange(isFocused)
    }

    Column(
        modifier = modifier
            .width(width = 285.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        // The surface's own focused border is set to None, its focused scale is 1f, and all its
        // container colors are the same. Focus therefore shows only through the border modifier:
        // 2dp when either layer is focused or the result is Invalid, otherwise 1dp. The color
        // picks error before primary before hint. For example, an Invalid result on an unfocused
        // field gives a 2dp error outline.
        Surface(
            modifier = Modifier
                .width(width = 285.dp)
                .height(height = 40.dp)
                .border(
                    border = BorderStroke(
                        width = if (!isFocused && !isSurfaceFocused && validationResult !is ValidationResult.Invalid) 1.dp else 2.dp,
                        color =
                            if (validationResult is ValidationResult.Invalid) EvleraColors.error
                            else if (isFocused || isSurfaceFocused) EvleraColors.primary
                            else EvleraColors.hint
                    ),
                    shape = fieldShape
                )
                .focusRequester(focusRequester = surfaceFocusRequester)
                .handleDPadKeyEvents(onEnter = {
                    onEnterPressed()
                    true
                })
                ,
            onClick = {
                if (!isFocused) {
                    // First click: the surface has focus, so focus moves into the text field.
                    focusRequester.requestFocus()
                } else {
                    // Second click while editing leaves the field: the keyboard closes before
                    // focus moves back to the surface.
                    softwareKeyboard?.hide()
                    surfaceFocusRequester.requestFocus()
                }
            },
            shape = ClickableSurfaceDefaults.shape(shape = fieldShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = EvleraColors.surfaceContainer,
                focusedContainerColor = EvleraColors.surfaceContainer,
                focusedContentColor = EvleraColors.surfaceContainer,
                pressedContainerColor = EvleraColors.surfaceContainer,
                pressedContentColor = EvleraColors.surfaceContainer
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            border = ClickableSurfaceDefaults.border(focusedBorder = Border.None),
            interactionSource = surfaceInteractionSource
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onDown returns true, so D-pad down is consumed and cannot move focus out while
                // editing. Any edit whose text exceeds maxLength is rejected as a whole, not cut
                // short. With maxLength 20, pasting into an 18-character name to reach 25
                // characters leaves the caller's value at 18.
                BasicTextField(
                    modifier = Modifier
                        .height(23.dp)
                        .padding(horizontal = 12.dp)
                        .weight(1f)
                        .focusRequester(focusRequester = focusRequester)
                        // While typing, back hides the keyboard and returns focus to the surface.
                        .handleDPadKeyEvents(
                            onDown = { true },
                            onBack = {
                                softwareKeyboard?.hide()
                                surfaceFocusRequester.requestFocus()
                                true
                            }
                        ),
                    value = value,
                    onValueChange = { it -> if (it.text.length <= maxLength) onValueChange(it) },
                    singleLine = true,
                    maxLines = 1,
                    textStyle = getWDSTvTypography().body1.copy(color = EvleraColors.textPrimary),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            softwareKeyboard?.hide()
                            surfaceFocusRequester.requestFocus()
                        }
                    ),
                    interactionSource = focusInteractionSource,
                    cursorBrush = Brush.verticalGradient(
                        listOf(EvleraColors.primary, EvleraColors.primary)
                    ),
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier
                                .background(color = EvleraColors.textFieldBackground),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder appears only while the caller's text is empty. It
                            // sits in the same Box, under the editable text.
                            if (value.text.isEmpty()) {
                                Text(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    text = stringResource(placeholderRes),
                                    color = EvleraColors.hint,
                                    textAlign = TextAlign.Start,
                                    style = getWDSTvTypography().body2
                                )
                            }
                            // Must be invoked for the editable text and cursor to be drawn at all.
                            innerTextField()
                        }
                    },
                )
            }
        }
        // Fixed 20dp height keeps the field from shifting when the message or counter appears.
        Row(
            modifier = Modifier
                .height(height = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the message only for an Invalid result and empty text otherwise. The weight
            // pushes the counter to the end of the row.
            Text(
                modifier = Modifier.weight(weight = 1f),
                text = (validationResult as? ValidationResult.Invalid)?.message ?: "",
                color = EvleraColors.error,
                style = getWDSTvTypography().l2
            )
            // Counts characters of the current value while the text field is focused, for example
            // "7/20"; it is blank otherwise.
            Text(
                modifier = Modifier
                    .padding(end = 5.dp)
                    .wrapContentWidth(),
                text = if (isFocused) "${value.text.length}/$maxLength" else "",
                color = EvleraColors.textSecondary,
                style = getWDSTvTypography().l2
            )
        }
    }
}

/**
 * Empty value so the placeholder renders. With no onValueChange, typing in interactive preview
 * never changes the text.
 */
@Composable
@Preview
fun WTvCommunityNickNameTextFieldPreview() {
    WTvCommunityNickNameTextField(
        modifier = Modifier
            .width(width = 285.dp)
            .height(height = 40.dp),
        value = TextFieldValue(""),
    )
}
