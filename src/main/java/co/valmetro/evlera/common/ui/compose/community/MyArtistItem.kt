/*
 * Draws the circular tiles of a "my artist" row: an add button with a dashed ring and a centred
 * plus image, an empty placeholder with only the dashed ring, and an artist tile built on
 * CommunityItem. The artist tile can stack a gradient dot badge at its top end and a label pill
 * below the image. Each composable takes its size from the caller's modifier, and each has a
 * fixed-size preview.
 */
package co.valmetro.evlera.common.ui.compose.community

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import co.valmetro.evlera.base.android.extensions.dpToPx
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.wClickable as throttledClickable
import co.valmetro.evlera.common.ui.compose.wds.WDSButton
import co.valmetro.evlera.common.ui.theme.EvleraColors
import co.valmetro.evlera.common.ui.theme.typography

/**
 * 마이 아티스트 추가 아이템
 */
@Composable
fun MyArtistAddItem(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // The dash pattern alternates 5 on and 5 off, starting at phase 0; the stroke is rebuilt on
    // every recomposition.
    val strokeStyle = Stroke(
        width = 2f.dpToPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f.dpToPx(), 5f.dpToPx()), 0f),
    )

    // The circle background is drawn first, and the Canvas and Image children then paint over it
    // in order.
    Box(
        modifier = modifier
            .background(EvleraColors.addItemBackground, shape = CircleShape)
            .throttledClickable(onClick = remember(onClick) { { onClick?.invoke() } }),
    ) {
        // drawCircle defaults to the canvas centre with a radius of half the smaller side, and the
        // stroke straddles that radius, so the 1.dp padding pulls the ring in from the box edge.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
        ) {
            drawCircle(
                color = EvleraColors.dashedBorder,
                style = strokeStyle
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_my_artist_add),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
        )
    }
}

@Preview
@Composable
fun MyArtistAddItemPreview() {
    MyArtistAddItem(
        modifier = Modifier.size(93.dp),
    )
}


/**
 * 마이 아티스트 빈 아이템
 */
@Composable
fun MyArtistEmptyItem(
    modifier: Modifier = Modifier,
) {
    // The dash style here is the same as in MyArtistAddItem.
    val strokeStyle = Stroke(
        width = 2f.dpToPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f.dpToPx(), 5f.dpToPx()), 0f),
    )

    Box(
        modifier = modifier,
    ) {
        // There is no padding here, so the ring's radius reaches the full half-width of the box.
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            drawCircle(
                color = EvleraColors.dashedBorder,
                style = strokeStyle
            )
        }
    }
}

@Preview
@Composable
fun MyArtistEmptyItemPreview() {
    MyArtistEmptyItem(
        modifier = Modifier.size(93.dp),
    )
}


/**
 * 마이 아티스트 아이템
 */
@Composable
fun MyArtistItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    name: String = "",
    showButton: Boolean = false,
    showLabel: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The list holds one entry, the name at weight 500, and is handed to CommunityItem as its
    // styled text lines.
    val texts = mutableListOf<Pair<SpanStyle, String>>()
    texts.add(SpanStyle(fontWeight = FontWeight(500)) to name)

    Box(
        modifier = modifier,
    ) {
        CommunityItem(
            modifier = Modifier.wrapContentSize(),
            imageUrl = imageUrl,
            texts = texts,
            onClick = onClick,
        )

        // The badge is two stacked circles: an 18.dp disc inset 2 from the top and 4 from the end,
        // then a 12.dp gradient disc inset 5 and 7. Since 18 − 12 = 6, it sits 3.dp inside on each
        // side, centred in the disc.
        if (showButton) {
            Box(
                modifier = Modifier
                    .padding(top = 2.dp, end = 4.dp)
                    .size(18.dp)
                    .background(EvleraColors.badgeBackground, shape = CircleShape)
                    .align(Alignment.TopEnd)
            )
            Box(
                modifier = Modifier
                    .padding(top = 5.dp, end = 7.dp)
                    .size(12.dp)
                    .background(
                        Brush.linearGradient(
                            colors = WDSButton.defaultGradientColors,
                            start = Offset.Zero,
                            end = Offset.Infinite,
                        ),
                        shape = CircleShape,
                    )
                    .align(Alignment.TopEnd)
            )
        }

        if (showLabel) {
            // Padding comes before paint, so the stretched label image covers only the area below
            // the 70.dp offset.
            ConstraintLayout(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 70.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.bg_my_artist_label),
                        contentScale = ContentScale.FillBounds,
                    )
            ) {
                val (text) = createRefs()

                Text(
                    text = stringResource(R.string.my_artist_label),
                    modifier = Modifier.constrainAs(text) {
                        // The text has no bottom link, so the label's height is the 8.dp top
                        // margin plus the text height. Its width is the text plus 7.dp on each
                        // side.
                        top.linkTo(parent.top, margin = 8.dp)
                        start.linkTo(parent.start, margin = 7.dp)
                        end.linkTo(parent.end, margin = 7.dp)
                    },
                    color = EvleraColors.labelText,
                    style = typography.caption,
                )
            }
        }
    }
}

@Preview
@Composable
fun MyArtistItemPreview() {
    // The preview shows the badge but not the label.
    MyArtistItem(
        modifier = Modifier
            .width(90.dp)
            .wrapContentHeight(),
        imageUrl = "",
        name = "BTS",
        showButton = true,
        showLabel = false,
    )
}
