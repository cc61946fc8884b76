package co.valmetro.evlera.common.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlin.jvm.JvmName

val typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)

/** The Material styles (button, ...) that the design-system pieces read as evleraTypography(). */
fun evleraTypography(): Typography = typography

/**
 * The getter is composable, so it can be read only during composition and runs again on each read.
 * Java callers see it as getWDSTypography.
 */
@get:Composable
@get:JvmName("getWDSTypography")
val WDSTypography: EvleraTypography
    get() = EvleraTypography(LocalDensity.current)

// Names that design-system files of another generation read, each pointed at the style of the same role.
val EvleraTypography.heading1: TextStyle get() = h1
val EvleraTypography.heading2: TextStyle get() = h2
val EvleraTypography.heading3: TextStyle get() = h3
val EvleraTypography.title2Style: TextStyle get() = title2
val EvleraTypography.body2Style: TextStyle get() = body2
val EvleraTypography.detail1Style: TextStyle get() = detail1
val EvleraTypography.emojiStyle: TextStyle get() = W400_EMOJI_SMALL

// Material 3 names read on the Material typography: the roles of the Material 2 styles they replace.
val Typography.bodyMedium: TextStyle get() = body2
val Typography.headlineMedium: TextStyle get() = h4
