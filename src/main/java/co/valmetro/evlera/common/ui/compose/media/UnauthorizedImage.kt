/*
 * Renders a media slot as layers in one centered Box: a network image with a placeholder drawable
 * (or a plain gray fill when show is false), then an optional caption, then a lock panel with a
 * localized message. Later children paint over earlier ones, so when show and showLockClosed are
 * both true the opaque lock panel covers both the image and the caption.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.image.ImageUtil
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography as typo

@Composable
fun UnAuthorizedImage(
    modifier: Modifier = Modifier,
    show: Boolean = true,
    imageUrl: String = "",
    placeholderDrawable: Drawable = ImageUtil.emptyDrawable,
    showLockClosed: Boolean = true,
    authDescription: String = ""
) {
    // Children of a Box draw in declaration order, so each block below sits on top of the blocks
    // before it.
    Box(modifier, contentAlignment = Alignment.Center) {
        if (show) {
            WImage(
                modifier = Modifier.fillMaxSize(),
                contentUrl = imageUrl,
                drawable = placeholderDrawable,
                imageType = "f672_376_ar"
            )
        } else {
            // With show false, the gray fill replaces the image, and the lock overlay below is
            // skipped too because it also requires show.
            Box(modifier = Modifier.fillMaxSize().background(EvleraColors.Gray))
        }

        // The empty-string default means no caption is drawn unless a caller passes text.
        if (authDescription.isNotEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = authDescription,
                color = EvleraColors.White,
                style = typo.caption
            )
        }

        // Lock overlay drawn on top of the image
        if (show && showLockClosed) {
            // The black background fills the whole box, so this panel fully hides whatever was
            // drawn beneath it; the 38.dp horizontal padding narrows the message so long text
            // wraps.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(EvleraColors.Black)
                    .padding(horizontal = 38.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // The null content description marks the lock icon as decorative; the text below
                // carries the meaning.
                Image(
                    painter = painterResource(id = R.drawable.ic_lock),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp),
                    text = stringResource(id = R.string.unauthorized_description),
                    color = EvleraColors.White,
                    style = typo.caption,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewUnAuthorizedImage() {
    // With every default (show true, empty URL, lock on), the preview shows the lock panel over
    // the placeholder.
    Surface(color = Color.Black) {
        UnAuthorizedImage()
    }
}
