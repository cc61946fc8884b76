/*
 * Renders a single-line URL entry field in a rounded 56dp box, with a circular clear button pinned
 * to its right end. The caller owns the text state: every edit goes out through onValueChanged and
 * comes back in as textFieldValue, so the composable keeps no state of its own. The keyboard's
 * search action passes the current text to onSearch. Tapping the clear button first empties the
 * value and then calls onUrlDelete.
 */
package co.valmetro.evlera.common.ui.compose.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.text.WTextField
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * The placeholder default is read from a string resource at call time, which works because a
 * composable's default arguments are evaluated during composition.
 */
@Composable
fun WEnterUrlTextField(
    textFieldValue: TextFieldValue,
    placeholder: String? = stringResource(R.string.enter_url_hint),
    onValueChanged: (TextFieldValue) -> Unit,
    onSearch: (text: String) -> Unit,
    onUrlDelete: () -> Unit,
) {
    // Clipping comes before the background so the fill is drawn inside the 8dp rounded corners;
    // swapping the two would paint square corners.
    val modifier =
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(EvleraColors.textFieldBackground())

    ConstraintLayout(
        modifier = modifier
    ) {
        val (textFieldRef, clearIconRef) = createRefs()
        // The search action reads textFieldValue from the latest recomposition, so it sends
        // whatever the caller last passed back in.
        WTextField(
            value = textFieldValue,
            onValueChanged = onValueChanged ,
            placeholder = placeholder,
            placeholderColor = EvleraColors.hintColor(),
            modifier = Modifier.constrainAs(textFieldRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, margin = 18.dp)
                // The 52dp end margin leaves room for the clear button: 18dp of button plus its
                // 18dp margin leaves a 16dp gap. The space stays reserved when the button is
                // hidden, so the text width does not change as text appears or disappears.
                end.linkTo(parent.end, margin = 52.dp)
                width = Dimension.fillToConstraints
            },
            keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Search,
            ),
            keyboardActions =
            KeyboardActions(
                onSearch = {
                    onSearch(textFieldValue.text)
                },
            ),
            singleLine = true,
            textStyle = typography.inputText(),
            cursorBrush = SolidColor(EvleraColors.cursorColor()),
        )

        // Clear button, shown only while the field has text
        if (textFieldValue.text.isNotEmpty()) {
            // The 18dp circle is centred vertically, and the icon inside it keeps its own size
            // through wrapContentSize.
            Box(
                modifier =
                Modifier
                    .size(18.dp)
                    .background(EvleraColors.hintColor(), CircleShape)
                    .constrainAs(clearIconRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, margin = 18.dp)
                    }
                    .clickable {
                        // The empty value goes through onValueChanged before onUrlDelete runs, so
                        // the caller's state update is issued first.
                        onValueChanged(TextFieldValue())
                        onUrlDelete.invoke()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize()
                )
            }
        }
    }
}

@Preview
@Composable
private fun WUrlTextFieldPreview() {
    // Remembering the value keeps edits across recompositions, so typing and clearing work in the
    // preview.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue("https://naver.com"))
    }

    WEnterUrlTextField(
        textFieldValue = textFieldValue,
        onValueChanged = { textFieldValue = it },
        onSearch = {},
        onUrlDelete = {}
    )
}
