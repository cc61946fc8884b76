/*
 * Renders a list of strings as a bulleted list inside a single Text, one paragraph per item. The
 * String overload splits on newlines and hands the pieces to the List overload. Each paragraph
 * begins with an inline placeholder keyed by BULLET_TAG. The inlineContent map fills that
 * placeholder with a bullet drawn in the same style and color as the body.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.ThemeColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * Both appendInlineContent and the inlineContent map use this key, so each paragraph's placeholder
 * is matched to the bullet composable.
 */
internal const val BULLET_TAG = "evlera.bullet.string"

internal const val BULLET_CHARACTER = "•"

@Composable
fun TextWithBullet(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = typography().body,
    color: Color = ThemeColors.textPrimary,
) {
    // An empty string still yields one empty item, so one bare bullet shows. "a\n\nb" gives three
    // items, the middle one a bullet with no text.
    TextWithBullet(
        modifier = modifier,
        textList = text.split("\n"),
        style = style,
        color = color
    )
}

@Composable
fun TextWithBullet(
    modifier: Modifier = Modifier,
    textList: List<String>,
    style: TextStyle = typography().body,
    color: Color = ThemeColors.textPrimary,
) {
    // Each item gets its own ParagraphStyle, which starts it on a new line without appending "\n"
    // between items.
    val text = buildAnnotatedString {
        textList.forEach {
            // Wrapped lines are indented so they line up after the bullet.
            withStyle(
                style = ParagraphStyle(
                    textIndent = TextIndent(restLine = style.t()),
                ),
            ) {
                // The placeholder goes before the item text so the bullet leads its first line.
                appendInlineContent(BULLET_TAG)
                append(it)
            }
        }
    }

    // The placeholder is a square sized style.t() on both sides, which matches the restLine
    // indent. It is vertically centred on the line.
    val inlineContent = mapOf(
        BULLET_TAG to InlineTextContent(
            Placeholder(
                width = style.t(),
                height = style.t(),
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
            )
        ) {
            // fillMaxSize together with TextAlign.Center centres the bullet glyph inside the
            // placeholder box.
            Text(
                modifier = Modifier
                    .fillMaxSize(),
                text = BULLET_CHARACTER,
                color = color,
                style = style,
                textAlign = TextAlign.Center,
            )
        }
    )

    Text(
        modifier = modifier,
        text = text,
        color = color,
        style = style,
        inlineContent = inlineContent,
    )
}

@Preview
@Composable
private fun TextWithBulletPreview() {
    Column {
        // The third item is long enough to wrap, which shows the hanging indent.
        TextWithBullet(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = "팬이 보낸 팬레터가 확인 가능\n내 팬레터 탭은 팬이 나에게 보낸 팬레터만 보임\n전체 팬레터 탭은 모든 멤버 or 그룹에게 보낸 전체 팬레터가 보임 그룹에게 보낸 전체 팬레터가 보임탭은 모든 멤버 or 그룹에게 보낸 전체 팬레터가 보임\n아티스트가 응원할 수 있음"
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The same text in caption style and secondary color shows that bullet size and indent
        // follow the style passed in.
        TextWithBullet(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            text = "팬이 보낸 팬레터가 확인 가능\n내 팬레터 탭은 팬이 나에게 보낸 팬레터만 보임\n전체 팬레터 탭은 모든 멤버 or 그룹에게 보낸 전체 팬레터가 보임 그룹에게 보낸 전체 팬레터가 보임탭은 모든 멤버 or 그룹에게 보낸 전체 팬레터가 보임\n아티스트가 응원할 수 있음",
            style = typography().caption,
            color = ThemeColors.textSecondary,
        )
    }
}
