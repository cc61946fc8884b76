/*
 * Builds a fixed set of Compose text styles for the TV screens from one three-weight font family
 * and a display density. Each named style starts from a Medium or Bold base with font padding off.
 * It then gets a size and a line height written in dp, which toSp turns into sp with the given
 * density. The names encode weight, size and line height, so W700S24L35 is Bold, 24 and 35. The
 * role getters at the end are aliases over these named styles.
 */
package co.valmetro.tv.evlera

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.toSp
import co.valmetro.tv.evlera.R

/**
 * Each default may use only the parameters above it, so the order fontFamily, defaultStyle, w500
 * and w700, then the named styles, must stay. Passing a different fontFamily flows through
 * defaultStyle into every style left at its default, while passing one named style replaces only
 * that style.
 */
class EvleraTvTypography(
    private val density: Density,
    private val fontFamily: FontFamily = FontFamily(
        Font(R.font.typeface_first, FontWeight.Normal),
        Font(R.font.typeface_second, FontWeight.Medium),
        Font(R.font.typeface_third, FontWeight.Bold),
    ),
    private val defaultStyle: TextStyle =
        TextStyle(
            fontFamily = fontFamily,
        ),

    // Font padding is turned off for every weight
    private val w500: TextStyle = defaultStyle.copy(
        fontWeight = FontWeight.Medium,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),
    private val w700: TextStyle = defaultStyle.copy(
        fontWeight = FontWeight.Bold,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    ),

    // Font Size: sp. Line Height: sp
    val W500S9: TextStyle = w500.copy(fontSize = 9.dp.toSp(density)),
    val W500S11L16: TextStyle = w500.copy(
        fontSize = 11.dp.toSp(density),
        lineHeight = 16.dp.toSp(density),
    ),
    val W500S11L11: TextStyle = w500.copy(
        fontSize = 11.dp.toSp(density),
        lineHeight = 11.dp.toSp(density),
    ),

    val W500S12L18: TextStyle = w500.copy(
        fontSize = 12.dp.toSp(density),
        lineHeight = 18.dp.toSp(density),
    ),
    val W500S14L21: TextStyle = w500.copy(
        fontSize = 14.dp.toSp(density),
        lineHeight = 21.dp.toSp(density),
    ),
    val W500S15L22: TextStyle = w500.copy(
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density),
    ),
    val W500S18L27: TextStyle = w500.copy(
        fontSize = 18.dp.toSp(density),
        lineHeight = 27.dp.toSp(density),
    ),
    val W500S20L27: TextStyle = w500.copy(
        fontSize = 20.dp.toSp(density),
        lineHeight = 27.dp.toSp(density),
    ),
    val W500S20L30: TextStyle = w500.copy(
        fontSize = 20.dp.toSp(density),
        lineHeight = 30.dp.toSp(density),
    ),

    val W700S10L15: TextStyle = w700.copy(
        fontSize = 10.dp.toSp(density),
        lineHeight = 15.dp.toSp(density),
    ),
    val W700S11L16: TextStyle = w700.copy(
        fontSize = 11.dp.toSp(density),
        lineHeight = 16.dp.toSp(density),
    ),
    val W700S12L18: TextStyle = w700.copy(
        fontSize = 12.dp.toSp(density),
        lineHeight = 18.dp.toSp(density),
    ),
    val W700S14L21: TextStyle = w700.copy(
        fontSize = 14.dp.toSp(density),
        lineHeight = 21.dp.toSp(density),
    ),
    val W700S15L22: TextStyle = w700.copy(
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density),
    ),
    val W700S20L27: TextStyle = w700.copy(
        fontSize = 20.dp.toSp(density),
        lineHeight = 27.dp.toSp(density),
    ),
    val W700S24L35: TextStyle = w700.copy(
        fontSize = 24.dp.toSp(density),
        lineHeight = 35.dp.toSp(density),
    ),
    val W700S30L45: TextStyle = w700.copy(
        fontSize = 30.dp.toSp(density),
        lineHeight = 45.dp.toSp(density),
    ),
) {
    // The screens read the styles by the role of each text; each role is one of the styles above.
    val h1Style: TextStyle get() = W700S30L45
    // Each role getter returns a stored style, so several roles share one object. For example,
    // title, titleStyle, T2, sectionTitle and title2Style all return W700S20L27, so changing that
    // default changes all five.
    val title1Style: TextStyle get() = W700S24L35
    val title2Style: TextStyle get() = W700S20L27
    val title: TextStyle get() = W700S20L27
    val titleStyle: TextStyle get() = W700S20L27
    val T2: TextStyle get() = W700S20L27
    val sectionTitle: TextStyle get() = W700S20L27
    // postTitle, artistName, buttonStyle and buttonTextStyle share W700S15L22. Its line height of
    // 22 sits just under 1.5 times 15, the ratio most styles keep, as in 14 to 21 or 30 to 45.
    val postTitle: TextStyle get() = W700S15L22
    val artistName: TextStyle get() = W700S15L22
    val itemTitle: TextStyle get() = W700S14L21
    val buttonStyle: TextStyle get() = W700S15L22
    val buttonTextStyle: TextStyle get() = W700S15L22
    // tabLabel, menuText and messageStyle use size 18, the largest Medium style that any role
    // reaches.
    val tabLabel: TextStyle get() = W500S18L27
    val menuText: TextStyle get() = W500S18L27
    val messageStyle: TextStyle get() = W500S18L27
    val body1Style: TextStyle get() = W500S15L22
    val body1: TextStyle get() = W500S15L22
    val body: TextStyle get() = W500S14L21
    val bodyText: TextStyle get() = W500S14L21
    val textStyle: TextStyle get() = W500S14L21
    val body2Style: TextStyle get() = W500S14L21
    val body2: TextStyle get() = W500S14L21
    val B2: TextStyle get() = W500S14L21
    val descriptionStyle: TextStyle get() = W500S14L21
    val descriptionTextStyle: TextStyle get() = W500S14L21
    val body4Style: TextStyle get() = W500S12L18
    val bodySmall: TextStyle get() = W500S12L18
    val infoTextStyle: TextStyle get() = W500S12L18
    val detail1Style: TextStyle get() = W500S12L18
    val publishedDate: TextStyle get() = W500S12L18
    val scheduledLiveTime: TextStyle get() = W500S12L18
    // scheduledLive differs from scheduledLiveTime only in weight: Bold instead of Medium at the
    // same 12 and 18.
    val scheduledLive: TextStyle get() = W700S12L18
    val detail2Style: TextStyle get() = W500S11L16
    val caption: TextStyle get() = W500S11L16
    val captionStyle: TextStyle get() = W500S11L16
    val l2: TextStyle get() = W500S11L16
    // The detail3 styles set the line height equal to the size of 11, so their lines sit tighter
    // than caption, which uses 16.
    val detail3Style: TextStyle get() = W500S11L11
    val detail3: TextStyle get() = W500S11L11
    // label and labelStyle are not aliases: label is Bold 11 on 16, and labelStyle is Bold 10 on
    // 15.
    val label: TextStyle get() = W700S11L16
    val labelStyle: TextStyle get() = W700S10L15
}
