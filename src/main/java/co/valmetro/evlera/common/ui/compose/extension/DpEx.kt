/*
 * Extension helpers that convert between raw pixel numbers, Dp, px and sp. The @Composable ones
 * read the density from LocalDensity.current, so they can only be called during composition. The
 * plain functions take a Density argument and can be used anywhere a Density is at hand.
 */
package co.valmetro.evlera.common.ui.compose.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * toDp()
 */
val Int.toDp: Dp
    /**
     * The receiver is taken as pixels, so at density 2.0, 100 gives 50.dp.
     */
    @Composable
    get() = LocalDensity.current.run { toDp() }

val Float.toDp: Dp
    @Composable
    get() = LocalDensity.current.run { toDp() }


/**
 * toPx()
 */
val Dp.toPx: Float
    @Composable
    @JvmName("getToPx")
    get() = LocalDensity.current.run { toPx() }

/**
 * Rounds to whole pixels, so 1.5.dp at density 3.0 gives 4.5 px and returns 5.
 */
val Dp.toRoundPx: Int
    @Composable
    @JvmName("getToRoundPx")
    get() = LocalDensity.current.run { roundToPx() }


/**
 * dpToSp()
 */
fun Float.dpToSp(density: Density): TextUnit = density.run {
    // The receiver is read as dp, so the result does not follow the font scale: 16 gives 16.sp at
    // fontScale 1.0 but about 12.3.sp at 1.3.
    Dp(this@dpToSp).toSp()
}

fun Int.dpToSp(density: Density): TextUnit = density.run {
    Dp(this@dpToSp.toFloat()).toSp()
}

/** A font size given in dp (as the typography's sizes), read with the composition's density. */
@Composable
fun Int.toFontSize(): TextUnit = dpToSp(LocalDensity.current)

val Float.textDp: TextUnit
    @Composable
    get() = dpToSp(LocalDensity.current)

val Int.textDp: TextUnit
    @Composable
    get() = dpToSp(LocalDensity.current)


/**
 * toSp
 */
fun Dp.toSp(density: Density): TextUnit = density.run {
    // The no-argument call resolves to the Density conversion rather than back to this function.
    this@toSp.toSp()
}
