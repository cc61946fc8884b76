/*
 * Adds a single search-bar entry to a TV lazy list, made of a focusable Surface that wraps a
 * search icon and a one-line text field. Typed text lives only in local state and is sent as
 * ArtistEvent.Search through uiAction when the keyboard's Search action fires. Two focus
 * requesters and two interaction sources let focus move between the Surface and the text field,
 * and the tracked focus state picks both the border style and what a click does. Callers hear
 * about focus through onFocused, which runs when the Surface gains focus, and through onDown,
 * which runs when D-pad down is pressed on either the Surface or the field.
 */
package co.valmetro.tv.evlera.ui.artist.listitem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.getWTypography
import co.valmetro.tv.evlera.ui.artist.ArtistEvent
import co.valmetro.tv.evlera.ui.artist.R
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.evlera.common.ui.theme.EvleraColors

/**
 * Extension on TvLazyListScope, so it must be called inside a TV lazy list builder, where it adds
 * exactly one item; onFocused and onDown default to no-ops.
 */
@ExperimentalComposeUiApi
@ExperimentalTvMaterial3Api
fun TvLazyListScope.wTvArtistSearchBarItem(
    uiAction: (ArtistEvent) -> Unit,
    onFocused: () -> Unit = {},
    onDown: () -> Unit = {},
) {
    item {
        // Used only to move focus upward out of the text field on D-pad up.
        val focusManager = LocalFocusManager.current
        // Held per item and kept across recompositions by remember; the parent never sees it until
        // a search is submitted.
        var query by remember { mutableStateOf("") }
        // Target for moving focus into the text field when the Surface is clicked.
        val textFieldFocusRequester = remember { FocusRequester() }
        // Target for returning focus to the Surface, after a second click or after Back in the
        // text field.
        val surfaceFocusRequester = remember { FocusRequester() }
        // Passed to the text field, so the state below tracks the field's focus and not the
        // Surface's.
        val interactionSource = remember { MutableInteractionSource() }
        // Passed to the Surface, so the state below tracks the Surface's own focus.
        val pressInteractionSource = remember { MutableInteractionSource() }
        // Sets the outer border to 2dp primary when true and 1dp gray when false, and picks the
        // onClick branch.
        val isSearchBarFocused by interactionSource.collectIsFocusedAsState()
        val isSurfaceFocused by pressInteractionSource.collectIsFocusedAsState()
        // One shape shared by the Surface, its focused border and the outer border modifier, so
        // all three outlines line up.
        val searchBarShape = RoundedCornerShape(20.dp)
        // May be null, which is why every hide call uses a safe call and is then skipped.
        val keyboardController = LocalSoftwareKeyboardController.current

        // Keyed on the Surface focus flag, so the effect restarts each time the flag changes, and
        // onFocused runs only on the change to true.
        LaunchedEffect(isSurfaceFocused) {
            if (isSurfaceFocused) {
                onFocused()
            }
        }

        // Centres the fixed 448dp-wide bar across the full row width, passing 100dp converted to
        // pixels to the bring-into-view helper.
        Box(
            modifier = Modifier
                .bringIntoViewIfChildIsFocused(100.dp.toPx)
                .padding(top = 22.dp, bottom = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Every container and content colour is the same search-bar background and
            // focusedScale is 1, so focus and press change neither colour nor size. The focused
            // border shows Surface focus, while the outer border modifier shows text field focus.
            Surface(
                shape = ClickableSurfaceDefaults.shape(shape = searchBarShape),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = EvleraColors.searchBarBackground(),
                    focusedContainerColor = EvleraColors.searchBarBackground(),
                    pressedContainerColor = EvleraColors.searchBarBackground(),
                    focusedContentColor = EvleraColors.searchBarBackground(),
                    pressedContentColor = EvleraColors.searchBarBackground(),
                ),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(2.dp, EvleraColors.primary()),
                        shape = searchBarShape,
                    ),
                ),
                onClick = {
                    // Toggles focus between the text field and the surrounding surface
                    runCatching {
                        // Click toggles focus. If the text field is not focused, focus goes to the
                        // field; otherwise the keyboard is hidden and focus returns to the
                        // Surface. runCatching swallows any exception thrown by these calls, so a
                        // failed focus request does nothing.
                        if (!isSearchBarFocused) {
                            textFieldFocusRequester.requestFocus()
                        } else {
                            // Keyboard is hidden before focus leaves the field, so it is not left
                            // open over a Surface that takes no text.
                            keyboardController?.hide()
                            surfaceFocusRequester.requestFocus()
                        }
                    }
                },
                modifier = Modifier
                    .height(40.dp)
                    .width(448.dp)
                    .border(
                        border = BorderStroke(
                            width = if (isSearchBarFocused) 2.dp else 1.dp,
                            color = if (isSearchBarFocused) EvleraColors.primary() else EvleraColors.gray(),
                        ),
                        shape = searchBarShape,
                    )
                    .focusRequester(surfaceFocusRequester)
                    .handleDPadKeyEvents(onDown = {
                        onDown()
                        true
                    }),
                interactionSource = pressInteractionSource
            ) {
                // Icon keeps a fixed size and padding, and the text field's weight(1f) takes the
                // rest of the 448dp width.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative only: a null contentDescription keeps it out of accessibility
                    // services.
                    Image(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 20.dp, end = 10.dp)
                            .size(18.dp)
                    )
                    // Every edit updates query, but only the IME Search action hides the keyboard
                    // and sends ArtistEvent.Search with the current text. D-pad up moves focus
                    // upward, down calls onDown, and Back hides the keyboard and returns focus to
                    // the Surface. Autocorrect is off, and the gradient cursor uses the same
                    // colour at both stops, which draws a solid primary-coloured line.
                    BasicTextField(
                        value = query,
                        onValueChange = {
                            query = it
                        },
                        modifier = Modifier
                            .height(23.dp)
                            .padding(end = 20.dp)
                            .weight(1f)
                            .focusRequester(textFieldFocusRequester)
                            .handleDPadKeyEvents(
                                onUp = {
                                    focusManager.moveFocus(FocusDirection.Up)
                                    true
                                },
                                onDown = {
                                    onDown()
                                    true
                                },
                                onBack = {
                                    keyboardController?.hide()
                                    surfaceFocusRequester.requestFocus()
                                    true
                                }
                            ),
                        textStyle = getWTypography().title1Style.copy(
                            color = EvleraColors.textPrimary(),
                        ),
                        keyboardActions = KeyboardActions(onSearch = {
                            keyboardController?.hide()
                            uiAction(ArtistEvent.Search(query))
                        }),
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            imeAction = ImeAction.Search,
                        ),
                        singleLine = true,
                        maxLines = 1,
                        interactionSource = interactionSource,
                        cursorBrush = Brush.verticalGradient(
                            listOf(EvleraColors.primary(), EvleraColors.primary())
                        ),
                        decorationBox = { innerTextField ->
                            Box(
                                modifier = Modifier.background(EvleraColors.textFieldBackground()),
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // Placeholder appears only while query is empty, and the first
                                // typed character removes it. It is centred across the full width,
                                // while typed text sits at the start.
                                if (query.isEmpty()) {
                                    // Gray colour and the same title style as typed text keep the
                                    // placeholder the same size but visually apart.
                                    Text(
                                        text = stringResource(R.string.search_placeholder),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        color = EvleraColors.gray(),
                                        textAlign = TextAlign.Center,
                                        style = getWTypography().title1Style
                                    )
                                }
                                // Must be called or no editable text is drawn. Being last in the
                                // Box, it is drawn over the placeholder.
                                innerTextField()
                            }
                        },
                    )
                }
            }
        }
    }
}
