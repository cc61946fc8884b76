/*
 * Exposes the TV typography to composables, built from the current density through
 * TvTypographyCache.typographyFor.
 */
@file:JvmName("EvleraTvTypographyKt")

package co.valmetro.tv.evlera

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

/**
 * Reading LocalDensity.current means this getter works only during composition.
 */
val WDSTvTypography: EvleraTvTypography
    @Composable
    get() = TvTypographyCache.typographyFor(LocalDensity.current)
