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
