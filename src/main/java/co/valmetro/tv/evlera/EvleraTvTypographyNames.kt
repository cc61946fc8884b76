package co.valmetro.tv.evlera

import androidx.compose.runtime.Composable

// The TV screens read the typography under several accessor names and by the role of each text
// (title, body, detail, ...); they all lead to WDSTvTypography and its weight/size styles.

@Composable
@JvmName("wdsTvTypography")
fun getWDSTvTypography(): EvleraTvTypography = WDSTvTypography

@Composable
@JvmName("wTypography")
fun getWTypography(): EvleraTvTypography = WDSTvTypography

@Composable
fun tvTypography(): EvleraTvTypography = WDSTvTypography

val tvTypography: EvleraTvTypography
    @Composable get() = WDSTvTypography

@Composable
fun evleraTvTypography(): EvleraTvTypography = WDSTvTypography

@Composable
fun wTvTypography(): EvleraTvTypography = WDSTvTypography

@Composable
fun appTypography(): EvleraTvTypography = WDSTvTypography
