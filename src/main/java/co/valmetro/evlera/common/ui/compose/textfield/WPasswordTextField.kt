/*
 * Renders a single-line password input with a show/hide toggle inside a rounded, filled 56dp row.
 * ConstraintLayout places the text field between an 18dp start margin and a 24dp icon box on the
 * right edge. The remembered `visible` flag is the only internal state: it picks both the text
 * masking and the icon, and clicking the icon flips it. The caller owns the text and selection, so
 * onValueChanged must feed each new value back in, as the preview does with its own remembered
 * state.
 */
package co.valmetro.evlera.common.ui.compose.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import co.valmetro.evlera.common.ui.compose.text.WTextField
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.evleraTypography

import co.valmetro.evlera.common.ui.R

@Composable
fun WPasswordTextField(
    textFieldValue: TextFieldValue,
    hint: String? = "",
    maxLength: Int = 100,
    onValueChanged: (TextFieldValue) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(EvleraColors.inputBackground),
    ) {
        val (textField, endIcon) = createRefs()
        // true while the password is masked
        val visible = remember { mutableStateOf(true) }
        val textColor = EvleraColors.inputText
        val textStyle = evleraTypography().textFieldStyle
        val cursorBrush = SolidColor(EvleraColors.inputCursor)
        // Masking changes only what is drawn; the value sent to onValueChanged still holds the
        // real characters.
        val visualTransformation = if (visible.value) PasswordVisualTransformation() else VisualTransformation.None

        // Each edit is cut to maxLength before reaching the caller: pasting 120 characters with
        // the default 100 forwards only the first 100.
        WTextField(
            textFieldValue = textFieldValue,
            onValueChanged = { onValueChanged(it.copy(text = it.text.take(maxLength))) },
            hint = hint,
            textColor = textColor,
            modifier = Modifier.constrainAs(textField) {
                centerVerticallyTo(parent)
                linkTo(
                    start = parent.start,
                    end = endIcon.start,
                    startMargin = 18.dp,
                    endMargin = 8.dp,
                )
                // fillToConstraints stretches the field from 18dp past the start to 8dp before the
                // icon, so long text scrolls inside that span instead of running under the icon.
                width = Dimension.fillToConstraints
            },
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = cursorBrush,
        )

        Box(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(endIcon) {
                    end.linkTo(parent.end, 16.dp)
                    centerVerticallyTo(parent)
                }
                .clickable { visible.value = !visible.value },
            contentAlignment = Alignment.Center,
        ) {
            // Reads the same flag as the transformation, so the icon always matches the current
            // masking mode.
            val resId = if (visible.value) R.drawable.ic_password_masked else R.drawable.ic_password_unmasked
            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painterResource(id = resId),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
fun WUrlTextFieldPreview() {
    // Without remember, each recomposition would recreate the state and discard edits, showing
    // "qwer1234" again.
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue("qwer1234"))
    }
    WPasswordTextField(
        hint = stringResource(id = R.string.password_field_hint),
        textFieldValue = textFieldValue.value,
        onValueChanged = { textFieldValue.value = it },
    )
}
