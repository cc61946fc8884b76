/*
 * Builds one fixed table of Compose text styles from a single screen density, for the app's UI to
 * share. Each style uses the default font family and a set weight. Its font size and line height
 * are given in dp and turned into sp through the toSp extension with the density passed in. All
 * styles are computed once, as default constructor values, when an instance is created, so a new
 * density needs a new instance. Three styles also draw a shadow in ThemeColors.shadowColor,
 * shifted one pixel down with a one-pixel blur.
 */
package co.valmetro.evlera.common.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.toSp

@Suppress("MemberVisibilityCanBePrivate")
@Immutable
class EvleraTypography(
    private val density: Density,

    // Heading
    val h1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 46.dp.toSp(density),
        lineHeight = 60.dp.toSp(density)
    ),
    val h2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 32.dp.toSp(density),
        lineHeight = 42.dp.toSp(density)
    ),
    val h3: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 26.dp.toSp(density),
        lineHeight = 34.dp.toSp(density)
    ),

    // Title
    val title1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 22.dp.toSp(density),
        lineHeight = 29.dp.toSp(density)
    ),
    val title2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val title3: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),

    // Body
    val body1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 17.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val body2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val body3: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 15.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val body4: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),

    // Detail
    val detail1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 13.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val detail2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 12.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val detail3: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 11.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val detail4: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 9.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val detail5: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 7.dp.toSp(density),
        lineHeight = 9.dp.toSp(density)
    ),

    //  TextStyles with build in size and line height
    val W400S09L11: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 9.dp.toSp(density),
        lineHeight = 11.dp.toSp(density)
    ),
    val W400S11L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W400S11L13: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 13.dp.toSp(density)
    ),
    val W400S11L13Shadow: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 13.dp.toSp(density),
        shadow = Shadow(color = Color(ThemeColors.shadowColor.toULong()), offset = Offset(0f, 1f), blurRadius = 1f)
    ),
    val W400S11L15: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val W400S11L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W400S11L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S11L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W400S11L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 11.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W400S12L14: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.dp.toSp(density),
        lineHeight = 14.dp.toSp(density)
    ),
    val W400S12L14Shadow: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.dp.toSp(density),
        lineHeight = 14.dp.toSp(density),
        shadow = Shadow(color = Color(ThemeColors.shadowColor.toULong()), offset = Offset(0f, 1f), blurRadius = 1f)
    ),
    val W400S12L15: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val W400S12L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W400S12L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 12.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S13L15: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val W400S13L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W400S13L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S13L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W400S13L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W400S13L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 13.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W400S14L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W400S14L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W400S14L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S14L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W400S14L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W400S14L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W400S14L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 14.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W400S15L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W400S15L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S15L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W400S15L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W400S15L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W400S15L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W400S15L23: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 15.dp.toSp(density),
        lineHeight = 23.dp.toSp(density)
    ),
    val W400S16L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W400S16L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W400S16L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W400S16L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W400S16L23: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 16.dp.toSp(density),
        lineHeight = 23.dp.toSp(density)
    ),
    val W400S20L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 20.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W400_EMOJI_S19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 19.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W400_EMOJI_SMALL: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 24.dp.toSp(density)
    ),
    val W400_EMOJI_BIG: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 41.dp.toSp(density)
    ),
    val W400_EMOJI_SMALL_26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W400,
        fontSize = 26.dp.toSp(density)
    ),

    val W500S07L8: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 7.dp.toSp(density),
        lineHeight = 8.dp.toSp(density)
    ),
    val W500S9L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 9.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W500S10L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 10.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W500S11L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 11.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W500S11L13: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 11.dp.toSp(density),
        lineHeight = 13.dp.toSp(density)
    ),
    val W500S11L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 11.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W500S12L14: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 12.dp.toSp(density),
        lineHeight = 14.dp.toSp(density)
    ),
    val W500S12L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 12.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W500S13L15: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 13.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val W500S13L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 13.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W500S13L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 13.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W500S13L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 13.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W500S13L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 13.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W500S14L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W500S14L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W500S14L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W500S14L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W500S14L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W500S14L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 14.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W500S15L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W500S15L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W500S15L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W500S15L20Shadow: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 20.dp.toSp(density),
        shadow = Shadow(color = Color(ThemeColors.shadowColor.toULong()), offset = Offset(0f, 1f), blurRadius = 1f)
    ),
    val W500S15L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W500S15L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W500S15L23: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 15.dp.toSp(density),
        lineHeight = 23.dp.toSp(density)
    ),
    val W500S16L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 16.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W500S16L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 16.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W500S16L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 16.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W500S16L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W500S16L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 16.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W500S17L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 17.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W500S18L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 18.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W500S20L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 20.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W500S20L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 20.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W500S22L33: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W500,
        fontSize = 22.dp.toSp(density),
        lineHeight = 33.dp.toSp(density)
    ),

    val W600S09L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 9.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W600S10L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 10.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W600S11L13: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 11.dp.toSp(density),
        lineHeight = 13.dp.toSp(density)
    ),
    val W600S12L14: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 12.dp.toSp(density),
        lineHeight = 14.dp.toSp(density)
    ),
    val W600S12L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 12.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W600S13L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 13.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W600S14L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 14.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W600S14L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 14.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W600S14L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 14.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W600S15L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 15.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W600S15L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W600S16L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W600S16L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W600S16L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W600S22L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 22.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W600S24L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 24.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W600S24L37: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 24.dp.toSp(density),
        lineHeight = 37.dp.toSp(density)
    ),
    val W600S26L31: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 26.dp.toSp(density),
        lineHeight = 31.dp.toSp(density)
    ),
    val W600S29L34: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 29.dp.toSp(density),
        lineHeight = 34.dp.toSp(density)
    ),

    val W700S07L08: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 7.dp.toSp(density),
        lineHeight = 8.dp.toSp(density)
    ),
    val W700S09L11: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 9.dp.toSp(density),
        lineHeight = 11.dp.toSp(density)
    ),
    val W700S09L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 9.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W700S10L11: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 10.dp.toSp(density),
        lineHeight = 11.dp.toSp(density)
    ),
    val W700S10L13: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 10.dp.toSp(density),
        lineHeight = 13.dp.toSp(density)
    ),
    val W700S11L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 11.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W700S12L14: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 12.dp.toSp(density),
        lineHeight = 14.dp.toSp(density)
    ),
    val W700S12L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 12.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W700S13L13: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 13.dp.toSp(density),
        lineHeight = 13.dp.toSp(density)
    ),
    val W700S13L15: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 13.dp.toSp(density),
        lineHeight = 15.dp.toSp(density)
    ),
    val W700S13L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 13.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W700S13L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 13.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W700S14L14: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 14.dp.toSp(density),
        lineHeight = 14.dp.toSp(density)
    ),
    val W700S14L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 14.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W700S14L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 14.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W700S14L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 14.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W700S14L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 14.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W700S15L17: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 15.dp.toSp(density),
        lineHeight = 17.dp.toSp(density)
    ),
    val W700S15L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 15.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W700S15L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 15.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W700S15L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 15.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W700S15L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 15.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W600S16L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W600S16L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 16.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W600S17L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W600,
        fontSize = 17.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W700S16L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W700S16L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W700S16L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W700S16L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W700S16L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 16.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W700S17L18: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 18.dp.toSp(density)
    ),
    val W700S17L20: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 20.dp.toSp(density)
    ),
    val W700S17L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W700S17L25: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 25.dp.toSp(density)
    ),
    val W700S17L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 17.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W700S18L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 18.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W700S18L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 18.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W700S19L22: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 19.dp.toSp(density),
        lineHeight = 22.dp.toSp(density)
    ),
    val W700S20L25: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 20.dp.toSp(density),
        lineHeight = 25.dp.toSp(density)
    ),
    val W700S20L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 20.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W700S22L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 22.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W700S25L29: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 25.dp.toSp(density),
        lineHeight = 29.dp.toSp(density)
    ),
    val W700S26L34: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 26.dp.toSp(density),
        lineHeight = 34.dp.toSp(density)
    ),
    val W700S90L105: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W700,
        fontSize = 90.dp.toSp(density),
        lineHeight = 105.dp.toSp(density)
    ),

    val W800S10L12: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 10.dp.toSp(density),
        lineHeight = 12.dp.toSp(density)
    ),
    val W800S13L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 13.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W800S14L16: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 14.dp.toSp(density),
        lineHeight = 16.dp.toSp(density)
    ),
    val W800S18L21: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 18.dp.toSp(density),
        lineHeight = 21.dp.toSp(density)
    ),
    val W800S20L24: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 20.dp.toSp(density),
        lineHeight = 24.dp.toSp(density)
    ),
    val W800S20L30: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 20.dp.toSp(density),
        lineHeight = 30.dp.toSp(density)
    ),
    val W800S22L25: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 22.dp.toSp(density),
        lineHeight = 25.dp.toSp(density)
    ),
    val W800S22L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 22.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W800S26L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 26.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W800S26L30: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 26.dp.toSp(density),
        lineHeight = 30.dp.toSp(density)
    ),
    val W800S30L35: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 30.dp.toSp(density),
        lineHeight = 35.dp.toSp(density)
    ),
    val W800S40L60: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 40.dp.toSp(density),
        lineHeight = 60.dp.toSp(density)
    ),
    val W800S46L48: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W800,
        fontSize = 46.dp.toSp(density),
        lineHeight = 48.dp.toSp(density)
    ),

    val W900S16L19: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 16.dp.toSp(density),
        lineHeight = 19.dp.toSp(density)
    ),
    val W900S20L23: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 20.dp.toSp(density),
        lineHeight = 23.dp.toSp(density)
    ),
    val W900S20L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 20.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W900S22L26: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 22.dp.toSp(density),
        lineHeight = 26.dp.toSp(density)
    ),
    val W900S26L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 26.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W900S28L28: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 28.dp.toSp(density),
        lineHeight = 28.dp.toSp(density)
    ),
    val W900S40L53: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 40.dp.toSp(density),
        lineHeight = 53.dp.toSp(density)
    ),
    val W900S46L44: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 46.dp.toSp(density),
        lineHeight = 44.dp.toSp(density)
    ),
    val W900S46L53: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.W900,
        fontSize = 46.dp.toSp(density),
        lineHeight = 53.dp.toSp(density)
    ),
)
