package co.valmetro.tv.evlera

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.compose.extension.toSp
import fonts.R

/**
 * Sizes are written in dp and turned into sp through density, so an instance fits only the Density
 * it was built with. Each default reads the parameters before it: passing another fontFamily also
 * changes defaultStyle and every style below, unless defaultStyle is passed too. Names read W for
 * weight, S for font size and L for line height. W500S11L11 sets line height equal to font size,
 * and W500S9 sets none, so it keeps whatever defaultStyle holds.
 */
class EvleraTvTypography(
    private val density: Density,
    private val fontFamily: FontFamily = FontFamily(
        Font(R.font.typeface_first, FontWeight.m()),
        Font(R.font.typeface_second, FontWeight.c()),
        Font(R.font.typeface_third, FontWeight.k()),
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
)
