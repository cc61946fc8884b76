/*
 * Shows a notice banner built from an HTML string: the HTML is parsed into a Spanned, turned into
 * an annotated string whose links carry annotations under one tag, and shown as text that
 * collapses to two lines, with a close icon beside it. The caller owns the expanded state: it
 * passes `expanded` in and gets changes back through `onExpandChanged`. A tap on the text is
 * matched by character offset against the link annotations, so link taps reach `onUrlClick`.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.text.Spanned

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable as customClickable
import co.valmetro.evlera.common.ui.compose.extension.fixedSp
import co.valmetro.evlera.common.ui.compose.text.WExpandableText
import co.valmetro.evlera.common.ui.compose.text.WExpandableTextClickAreaType
import co.valmetro.evlera.common.ui.compose.text.annotateLinks
import co.valmetro.evlera.common.ui.compose.text.buildLinkedText
import co.valmetro.evlera.common.ui.theme.AppColors
import co.valmetro.evlera.common.ui.theme.appTypography

@Composable
fun LiveNotice(
    modifier: Modifier = Modifier,
    containerColor: Color = AppColors.noticeBackground,
    notice: String,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    backgroundColor: Color = Color.Transparent,
    expanded: Boolean = false,
    onExpandChanged: (Boolean) -> Unit = {},
    onCloseClick: () -> Unit = {},
    onUrlClick: (String) -> Unit = {}
) {
    // The same tag is used to build the annotations and to look them up on tap, so both places
    // must keep this value or no tap will find a URL.
    val tag = "url"
    val linkFontSize = 12.fixedSp()
    val linkLabel = stringResource(R.string.notice_link_label)
    // Compact mode separates block elements such as the paragraphs in the preview with single line
    // breaks, not blank lines.
    val spanned: Spanned = HtmlCompat.fromHtml(notice, HtmlCompat.FROM_HTML_MODE_COMPACT, null, null)
    val annotatedString = annotateLinks(buildLinkedText(spanned, linkLabel, tag, linkFontSize), tag)

    // Modifier order matters here: `backgroundColor` fills the whole box, then `contentPadding`
    // insets it, and the rounded `containerColor` is drawn only inside that inset. For example,
    // 16dp padding gives a 16dp band of `backgroundColor` around the rounded card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .padding(contentPadding)
            .background(containerColor, RoundedCornerShape(8.dp))
    ) {
        // The text takes weight 1, so it gets all width the close icon leaves.
        Row(modifier = Modifier.padding(vertical = 12.dp)) {
            WExpandableText(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 18.dp)
                    .verticalScroll(rememberScrollState()),
                text = annotatedString,
                maxLines = 2,
                softWrap = true,
                style = appTypography().noticeTextStyle,
                color = AppColors.noticeText,
                moreTextColor = AppColors.noticeMoreText,
                moreTextFontSize = 11.fixedSp(),
                moreTextFontWeight = FontWeight.Bold,
                clickAreaType = WExpandableTextClickAreaType.MORE_AREA,
                expanded = expanded,
                onExpandChange = { onExpandChanged(it) },
                onClick = { offset ->
                    // A tap on a link opens it; a tap elsewhere collapses the expanded text
                    val url = annotatedString.getStringAnnotations(tag, offset, offset).firstOrNull()?.item
                    if (url != null) {
                        // `offset` is a character index into `annotatedString`, and the lookup
                        // returns annotations whose range covers it. The first one wins if ranges
                        // overlap.
                        onUrlClick(url)
                    } else if (expanded) {
                        // When the text is collapsed and no link is hit, this handler does
                        // nothing.
                        onExpandChanged(false)
                    }
                }
            )
            // `padding` comes after the clickable modifier, so the 5dp and 12dp margins are part
            // of the tap area.
            Image(
                painter = painterResource(R.drawable.ic_notice_close),
                contentDescription = null,
                modifier = Modifier
                    .customClickable(onClick = { onCloseClick() })
                    .padding(start = 5.dp, end = 12.dp)
            )
        }
    }
}

/**
 * Sample of three paragraphs, each holding one link, shown collapsed with all other parameters
 * left at their defaults.
 */
@Preview
@Composable
fun PreviewLiveNotice() {
    LiveNotice(
        notice = "<p>가나다라마바사아자<a href=\"https://www.google.com\" rel=\"noopener noreferrer\" target=\"_blank\">차카타파하</a></p><p><a href=\"https://www.naver.com\" rel=\"noopener noreferrer\" target=\"_blank\">안녕하세요</a></p><p>안녕<a href=\"https://www.company.example\" rel=\"noopener noreferrer\" target=\"_blank\">히계</a>세요</p>"
    )
}
