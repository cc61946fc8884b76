/*
 * Draws circular user avatars for Compose screens, loading them from a URL through WImage or from
 * a painter, with a stock drawable when the URL is null or empty. The Profile overloads draw the
 * image itself. ProfileForMoment, ProfileForMomentInProfileScreen and ProfileWithBorder wrap one
 * of them in nested Boxes that paint a circular background, ring or border around it. A
 * MomentStatus value picks the ring style, and both moment variants share the two gradient
 * brushes. When isLoggedOutUser is set, a hat image is layered over the avatar at the given
 * offset.
 */
package co.valmetro.evlera.common.ui.compose.wds

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.image.WImage
import co.valmetro.evlera.common.ui.theme.EvleraColors

object WDSProfile {
    /**
     * Passed through as WImage's imageSize whenever a caller gives none.
     */
    const val DEFAULT_IMAGE_SIZE = "s90"

    /**
     * Selects the ring drawn by the moment variants: a gradient for BEFORE_READING, the read
     * colour for AFTER_READING, and a plain fill for EMPTY.
     */
    enum class MomentStatus {
        BEFORE_READING, AFTER_READING, EMPTY
    }

    /**
     * Offsets the hat through graphicsLayer, so it moves only when drawn and takes no extra layout
     * space; dp values are turned into pixels with the current density. The y offset is moved up a
     * further 1dp, so the default hatY of -19.32dp becomes -20.32dp before conversion.
     */
    @Composable
    private fun BirthDayHat(x: Dp, y: Dp, isLarge: Boolean = true) {
        val density = LocalDensity.current
        Image(
            painter = painterResource(id = if (isLarge) R.drawable.ic_birthday_hat_large else R.drawable.ic_birthday_hat_small),
            contentDescription = null,
            modifier = Modifier.graphicsLayer(
                translationX = density.run { x.toPx() },
                translationY = density.run { (y - 1.dp).toPx() }
            )
        )
    }

    /**
     * Picks the source by url: null or empty shows the default drawable with no load, and any
     * other value goes to WImage with the placeholder drawable while it loads. The caller's
     * modifier gets a circle clip and a 1dp profileBorder outline, and the hat is drawn after the
     * image so the Box stacks it on top.
     */
    @Composable
    fun Profile(
        url: String?,
        imageSize: String = DEFAULT_IMAGE_SIZE,
        modifier: Modifier = Modifier,
        isLoggedOutUser: Boolean = false,
        hatX: Dp = 21.5.dp,
        hatY: Dp = (-19.32).dp,
        isLargeHat: Boolean = true
    ) {
        Box {
            val clipModifier = modifier.clip(CircleShape)
                .border(BorderStroke(1.dp, EvleraColors.profileBorder()), CircleShape)
            if (url.isNullOrEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_profile_default),
                    contentDescription = null,
                    modifier = clipModifier
                )
            } else {
                WImage(
                    modifier = clipModifier,
                    url = url,
                    placeholderDrawableResId = R.drawable.ic_profile_placeholder,
                    imageSize = imageSize
                )
            }

            if (isLoggedOutUser) {
                BirthDayHat(hatX, hatY, isLargeHat)
            }
        }
    }

    /**
     * Painter variant: clips to a circle but adds no border, unlike the url overload above.
     */
    @Composable
    fun Profile(
        painter: Painter,
        modifier: Modifier = Modifier,
        isLoggedOutUser: Boolean = false,
        hatX: Dp = 21.5.dp,
        hatY: Dp = (-19.32).dp,
        isLargeHat: Boolean = true
    ) {
        Box() {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier.clip(CircleShape)
            )

            if (isLoggedOutUser) {
                BirthDayHat(hatX, hatY, isLargeHat)
            }
        }
    }

    /**
     * Created once when the object is first used, so both gradient brushes keep the colours
     * returned at that time; ProfileForMoment and ProfileForMomentInProfileScreen share them.
     */
    private val primaryGradient = Brush.linearGradient(
        colors = listOf(
            EvleraColors.momentGradientStart(),
            EvleraColors.momentGradientEnd()
        ),
        start = Offset.e(),
        end = Offset.a()
    )

    private val secondaryGradient = Brush.linearGradient(
        colors = listOf(
            EvleraColors.specialMomentGradientStart(),
            EvleraColors.specialMomentGradientEnd()
        ),
        start = Offset.e(),
        end = Offset.a()
    )

    @Composable
    fun ProfileForMoment(
        url: String?,
        modifier: Modifier = Modifier,
        imageSize: String = DEFAULT_IMAGE_SIZE,
        isSpecialCollection: Boolean = false,
        momentStatus: MomentStatus,
        isLoggedOutUser: Boolean = false,
        hatX: Dp = 29.5.dp,
        hatY: Dp = (-10.32).dp,
    ) {
        // Chooses the outer ring fill; the gradient is the special one only when
        // isSpecialCollection is true.
        val containerModifier = when (momentStatus) {
            MomentStatus.BEFORE_READING -> Modifier.background(
                brush = if (isSpecialCollection) secondaryGradient else primaryGradient,
                shape = CircleShape
            )

            MomentStatus.AFTER_READING -> Modifier.background(EvleraColors.momentRead(), CircleShape)
            MomentStatus.EMPTY -> Modifier.background(Color.s(), CircleShape)
        }
        Box(
            modifier = modifier
        ) {
            // Two 2dp paddings stack: the outer shows the ring colour and the inner shows
            // profileBackground as a gap, so in a 60dp-wide slot the avatar gets 52dp.
            Box(modifier = containerModifier.fillMaxWidth().padding(2.dp)) {
                Box(
                    modifier = Modifier.background(color = EvleraColors.profileBackground(), shape = CircleShape).fillMaxWidth().padding(2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Profile(
                        url = url,
                        modifier = modifier,
                        imageSize = imageSize,
                        isLoggedOutUser = isLoggedOutUser,
                        hatX = hatX,
                        hatY = hatY,
                        isLargeHat = true
                    )
                }
            }

            // Placed after the ring so it draws on top; the 20dp badge shows only for a special
            // collection that is still BEFORE_READING, and in every other case this Box stays
            // empty.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.e()) {
                if(isSpecialCollection && momentStatus == MomentStatus.BEFORE_READING) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_moment_special_badge),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }

    /**
     * Draws the ring with a Canvas instead of nested backgrounds, sizing both ring and avatar from
     * the width measured by BoxWithConstraints.
     */
    @Composable
    fun ProfileForMomentInProfileScreen(
        url: String?,
        modifier: Modifier = Modifier,
        imageSize: String = DEFAULT_IMAGE_SIZE,
        isSpecialCollection: Boolean = false,
        momentStatus: MomentStatus,
        isLoggedOutUser: Boolean = false,
        hatX: Dp = 37.5.dp,
        hatY: Dp = (-23.32).dp,
    ) {
        Box(modifier = modifier) {
            Box(modifier = Modifier.fillMaxWidth()) {
                BoxWithConstraints {
                    // Inset of the status ring from the available width
                    val size = when (momentStatus) {
                        MomentStatus.BEFORE_READING -> 3.dp
                        MomentStatus.AFTER_READING -> 4.dp
                        MomentStatus.EMPTY -> 8.dp
                    }
                    // drawCircle uses half the canvas's smaller side as its radius and centres the
                    // stroke on that edge. For a 60dp width, BEFORE_READING gives a 57dp canvas
                    // with a 3dp stroke, AFTER_READING a 56dp canvas with a 2dp stroke, and EMPTY
                    // a 52dp filled disc.
                    Canvas(modifier = Modifier.size(maxWidth - size).align(Alignment.Center)) {
                        when (momentStatus) {
                            MomentStatus.BEFORE_READING -> {
                                drawCircle(
                                    brush = if (isSpecialCollection) secondaryGradient else primaryGradient,
                                    style = Stroke(width = 3.dp.toPx())
                                )
                            }

                            MomentStatus.AFTER_READING -> {
                                drawCircle(color = EvleraColors.momentRead(), style = Stroke(width = 2.dp.toPx()))
                            }

                            MomentStatus.EMPTY -> {
                                drawCircle(color = EvleraColors.profileBackground())
                            }
                        }
                    }

                    // The avatar box is always maxWidth minus 12dp, e.g. 48dp in a 60dp slot, so
                    // the 52dp EMPTY disc leaves a 2dp band around it; the small hat is used here.
                    Box(modifier = Modifier.size(maxWidth - 12.dp).align(Alignment.Center)) {
                        Profile(
                            url = url,
                            modifier = modifier,
                            imageSize = imageSize,
                            isLoggedOutUser = isLoggedOutUser,
                            hatX = hatX,
                            hatY = hatY,
                            isLargeHat = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The coloured circle shows through the 2dp padding as a band around the painter avatar.
     */
    @Composable
    fun ProfileWithBorder(
        painter: Painter,
        modifier: Modifier = Modifier,
        color: Color = EvleraColors.profileBackground()
    ) {
        Box(modifier = modifier) {
            Box(modifier = Modifier.background(color = color, shape = CircleShape)
                .fillMaxWidth()
                .padding(2.dp),
                contentAlignment = Alignment.Center) {
                Profile(painter, modifier)
            }
        }
    }

    @Composable
    fun ProfileWithBorder(
        url: String?,
        modifier: Modifier = Modifier,
        imageSize: String = DEFAULT_IMAGE_SIZE,
        color: Color = EvleraColors.profileBackground()
    ) {
        Box(modifier = modifier) {
            Box(modifier = Modifier.background(color = color, shape = CircleShape)
                .fillMaxWidth()
                .padding(2.dp),
                contentAlignment = Alignment.Center) {
                // Positional url, imageSize, modifier resolves to the first url overload, since
                // the last one takes a Modifier first, so its 1dp profileBorder outline sits
                // inside this 2dp coloured band.
                Profile(url, imageSize, modifier)
            }
        }
    }

    /**
     * Unlike the first url overload, this one draws no hat, lets the caller set or drop the
     * border, and shows the default drawable as the loading placeholder.
     */
    @Composable
    fun Profile(modifier: Modifier = Modifier,
                url: String?,
                imageSize: String = DEFAULT_IMAGE_SIZE,
                borderWidth: Dp = 1.dp,
                borderColor: Color = EvleraColors.profileBorder(),
    ) {
        // A width of 0dp or less requests no border, so only the circle clip remains.
        val isNeedBorder = borderWidth > 0.dp
        val combinedModifier = modifier
            .clip(CircleShape)
            .conditional(isNeedBorder) {
                border(
                    BorderStroke(borderWidth, borderColor),
                    CircleShape
                )
            }

        if(url.isNullOrEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.ic_profile_default),
                contentDescription = null,
                modifier = combinedModifier
            )
        } else {
            WImage(
                modifier = combinedModifier,
                placeholderDrawableResId = R.drawable.ic_profile_default,
                url = url,
                imageSize = imageSize
            )
        }
    }
}
