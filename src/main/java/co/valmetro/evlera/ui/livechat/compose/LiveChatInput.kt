/*
 * Renders the live chat input bar. LiveChatInputBottom picks colors, padding and width from
 * keyboard height, orientation and maximized state, and hosts InputArea, a single-line text field
 * whose text lives in LiveChatViewModel. Every edit goes through model.updateInputText, and the
 * field shows model.inputText on the next composition. Sending works from the keyboard Send action
 * or the send icon, and only while model.isSend is true: it clears focus, passes the current text
 * to onSend, then empties the field. Effects watch keyboard height, focus requests and
 * disablement, and each can clear focus.
 */
package co.valmetro.evlera.ui.livechat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlin.math.min

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.common.ui.compose.extension.wClickable as clickableWithoutRipple
import co.valmetro.evlera.common.ui.compose.extension.toDp
import co.valmetro.evlera.common.ui.theme.CommentColors
import co.valmetro.evlera.common.ui.theme.LocalCommentColor
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.WDSTypography
import co.valmetro.evlera.ui.livechat.LiveChatViewModel

import co.valmetro.evlera.common.ui.R

@Composable
fun InputArea(
    modifier: Modifier = Modifier,
    model: LiveChatViewModel,
    enabled: Boolean = true,
    maxLength: Int = 100,
    imeHeight: Int,
    isFocusRequested: Boolean,
    isArtist: Boolean,
    onSend: (text:String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Holds the focus state last reported by onFocusChanged. The keyboard-height effect reads it
    // to drop focus once the keyboard has closed.
    var lastHasFocus by remember { mutableStateOf(false) }
    val inputText = model.inputText.value
    // Holds model.isSend. When true, both the keyboard Send action and the send icon fire, and the
    // send_on icon is drawn.
    val isEmpty = model.isSend.value
    // Reruns whenever imeHeight changes. If the field was focused and the height is now 0, focus
    // is cleared, so the field does not stay focused with the keyboard gone.
    LaunchedEffect(imeHeight) {
        AppGlobals.instance.logger.debug("LiveChat - InputArea launchedEffect: $imeHeight last:$lastHasFocus")
        if (lastHasFocus && imeHeight == 0) {
            focusManager.clearFocus()
        }
    }

    // Reruns on each change of isFocusRequested and clears focus only when it turns true; a change
    // to false does nothing.
    LaunchedEffect(isFocusRequested) {
        if (isFocusRequested) {
            focusManager.clearFocus()
        }
    }

    // When the field becomes disabled, focus is dropped and the model text is emptied, keeping the
    // rest of the TextFieldValue through copy. Enabling it again leaves the text as it is.
    LaunchedEffect(enabled) {
        if (!enabled) {
            focusManager.clearFocus()
            model.updateInputText(inputText.copy(text = ""))
        }
    }

    // Remembered so the same requester stays attached across recompositions. The Box forwards taps
    // to it, so a tap on the bar outside other clickables also focuses the field.
    val focusRequester = remember { FocusRequester() }

    Box(
        modifier = modifier.clickableWithoutRipple {
            focusRequester.requestFocus()
        }
    ) {
        // The 56dp end padding keeps typed text clear of the send icon, which is drawn at the
        // bottom end of the same Box.
        BasicTextField(
            modifier = Modifier
                .focusRequester(focusRequester)
                .defaultMinSize(minHeight = 46.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.CenterStart)
                .padding(start = 18.dp, end = 56.dp, top = 12.dp, bottom = 12.dp)
                .onFocusChanged {
                    lastHasFocus = it.hasFocus
                },
            value = inputText,
            onValueChange = { textfieldValue ->
                if (textfieldValue.text.length > maxLength) {
                    // Cut the text to the limit and put the cursor at its end
                    AppGlobals.instance.toast.show(R.string.live_chat_input_max_length)
                    // For example, with maxLength 100 and a paste that yields 105 characters, the
                    // first 100 are kept and the cursor is set to 100. Here min always yields
                    // maxLength, since the length already exceeds it.
                    val trimmedString =
                        textfieldValue.text.substring(0, min(textfieldValue.text.length, maxLength))
                    model.updateInputText(
                        textfieldValue.copy(
                            text = trimmedString,
                            selection = TextRange(maxLength, maxLength)
                        )
                    )
                } else {
                    // Within the limit, the value, including selection and composition, is passed
                    // on unchanged.
                    model.updateInputText(textfieldValue)
                }
            },
            textStyle = WDSTypography.W400S15L20.copy(color = LocalCommentColor.current.text.primary),
            enabled = enabled,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = {
                if (isEmpty) {
                    // Focus is cleared first. Then onSend receives the text captured in this
                    // composition, and only after that is the model text emptied.
                    focusManager.clearFocus()
                    onSend(inputText.text)
                    model.updateInputText(inputText.copy(""))
                }
            }),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(EvleraColors.cursorColor)
        )

        // The label overlays the start of the field whenever it is disabled or holds no text. Its
        // 18dp and 12dp padding match the field's, so it sits where typed text would appear. The
        // disabled message takes priority over the hint.
        if (!enabled || inputText.text.isEmpty() || (inputText.text.isEmpty() && !lastHasFocus)) {
            Text(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
                text = if (!enabled) {
                    stringResource(R.string.live_chat_input_disabled)
                } else {
                    stringResource(R.string.live_chat_input_hint)
                },
                color = if (isArtist) EvleraColors.artistHintText
                else EvleraColors.hintText,
                style = WDSTypography.W400S15L20
            )
        }

        // Drawn at the bottom end, 8dp in from the corner, over the space left by the field's end
        // padding.
        Image(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomEnd)
                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                // The send button is only clickable while sending is enabled
                .then(
                    if (isEmpty) {
                        // Same sequence as the keyboard Send action: clear focus, hand the text to
                        // onSend, then empty the field.
                        Modifier.clickableWithoutRipple {
                            focusManager.clearFocus()
                            onSend(inputText.text)
                            model.updateInputText(inputText.copy(""))
                        }
                    } else {
                        Modifier
                    }
                ),
            painter = when {
                // Both branches share the send_on icon; only the inactive icon differs between the
                // isArtist and default styles.
                isArtist -> {
                    if (isEmpty) {
                        painterResource(R.drawable.ic_live_chat_send_on)
                    } else {
                        painterResource(R.drawable.ic_live_chat_send_off_artist)
                    }
                }
                else -> {
                    if (isEmpty) {
                        painterResource(R.drawable.ic_live_chat_send_on)
                    } else {
                        painterResource(R.drawable.ic_live_chat_send_off)
                    }
                }
            },
            contentDescription = null
        )
    }
}

@Composable
fun LiveChatInputBottom(
    modifier: Modifier = Modifier,
    liveChatViewModel: LiveChatViewModel,
    imeHeight: Int,
    isFocusRequested: Boolean,
    isLandscape: Boolean,
    isMaximized: Boolean = false,
    isEnabled: Boolean = true,
    onSend: (String) -> Unit = {}
) {
    // Everything inside, including InputArea's text color through LocalCommentColor.current, reads
    // the colors from CommentColors.create(true).
    CompositionLocalProvider(LocalCommentColor provides CommentColors.create(true)) {

        AppGlobals.instance.logger.debug("liveChat input - portrait:${isLandscape} maximized:${isMaximized} imeHeight: $imeHeight enabled:$isEnabled")

        // When not maximized, the bar is padded at the bottom by imeHeight converted through
        // toDp. When maximized, it gets side padding, and the background is drawn only while
        // imeHeight > 0.
        val boxMod = when {
            !isMaximized -> {
                modifier
                    .background(EvleraColors.inputBarBackground)
                    .padding(
                        bottom = imeHeight.toDp,
                    )
            }

            // Maximized with the keyboard showing: the background is drawn and the bar gets 20dp
            // on each side.
            imeHeight > 0 -> {
                modifier
                    .background(EvleraColors.inputBarBackground)
                    .padding(start = 20.dp, end = 20.dp)
            }

            else -> {
                modifier
                    .padding(start = 20.dp, end = 20.dp)
            }
        }


        Box(
            modifier = boxMod
        ) {
            // For example, in portrait with the keyboard hidden, the field is fixed at 278dp wide.
            // Any keyboard height other than 0, or landscape, makes it fill the width.
            val columnMod = when {
                (imeHeight == 0 && !isLandscape) -> {
                    Modifier
                        .width(278.dp)
                }

                else -> {
                    Modifier
                        .fillMaxWidth()
                }
            }
            // For example, maximized with the keyboard hidden gives 15dp top and bottom and no end
            // padding. Not maximized with the keyboard hidden gives 11dp top and bottom and 46dp
            // at the end. isMaximized is passed as isArtist, so the maximized bar uses the artist
            // hint color and the artist inactive icon.
            InputArea(
                modifier = columnMod
                    .wrapContentHeight()
                    .padding(
                        top = if (isMaximized && imeHeight == 0) 15.dp else 11.dp,
                        end = if (imeHeight <= 0 && !isMaximized) 46.dp else 0.dp,
                        bottom = if (isMaximized && imeHeight == 0) 15.dp else 11.dp,
                    )
                    .background(
                        if (isMaximized) EvleraColors.maximizedInputBackground else EvleraColors.inputBackground,
                        RoundedCornerShape(23.dp)
                    ),
                model = liveChatViewModel,
                enabled = isEnabled,
                imeHeight = imeHeight,
                isFocusRequested = isFocusRequested,
                isArtist = isMaximized,
                onSend = onSend,
            )

        }
    }
}
