/*
 * A design-time preview that shows one sample line per text style of the WDSTypography theme in a
 * top-aligned, start-aligned column, so the styles can be compared side by side. Headings come
 * first, then spacer-separated title, body and detail groups. The heading3 samples also layer
 * italic, thin weight, underline and monospace overrides on the base style to show how it combines
 * with per-call parameters.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.WDSTypography as typography
import co.valmetro.evlera.common.ui.theme.heading1
import co.valmetro.evlera.common.ui.theme.heading2
import co.valmetro.evlera.common.ui.theme.heading3

@Composable
@Preview
fun PreviewWDSTypography() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // heading1 to heading3 are imported top-level properties on typography, while the title,
        // body and detail styles are read as its members.
        Text(
            text = "Heading1",
            style = typography.heading1,
        )

        Text(
            text = "Heading2",
            style = typography.heading2,
        )

        Text(
            text = "Heading3",
            style = typography.heading3,
        )

        // Parameters passed directly to Text, such as fontStyle here, take precedence over the
        // same attributes in style, so only those attributes differ from heading3.
        Text(
            text = "Heading3 Italic",
            fontStyle = FontStyle.Italic,
            style = typography.heading3,
        )

        Text(
            text = "Heading3 light, Italic",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Thin,
            style = typography.heading3,
        )

        // Each later heading3 sample keeps the previous overrides and adds one more, here an
        // underline, so differences build up line by line.
        Text(
            text = "Heading3 light, Italic, underline",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Thin,
            textDecoration = TextDecoration.Underline,
            style = typography.heading3,
        )

        Text(
            text = "Heading3 light, Italic, underline, Monospace",
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Thin,
            fontFamily = FontFamily.Monospace,
            textDecoration = TextDecoration.Underline,
            style = typography.heading3,
        )

        // A 10 dp gap ends the heading group; the same gap separates the title, body and detail
        // groups below.
        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Title1",
            style = typography.title1,
        )

        Text(
            text = "Title2",
            style = typography.title2,
        )

        Text(
            text = "Title3",
            style = typography.title3,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Body1",
            style = typography.body1,
        )

        Text(
            text = "Body2",
            style = typography.body2,
        )

        Text(
            text = "Body3",
            style = typography.body3,
        )

        Text(
            text = "Body4",
            style = typography.body4,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "Detail1",
            style = typography.detail1,
        )

        Text(
            text = "Detail2",
            style = typography.detail2,
        )

        Text(
            text = "Detail3",
            style = typography.detail3,
        )

        Text(
            text = "Detail4",
            style = typography.detail4,
        )

        Text(
            text = "Detail5",
            style = typography.detail5,
        )
    }
}
