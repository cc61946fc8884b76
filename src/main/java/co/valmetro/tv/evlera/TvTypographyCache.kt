package co.valmetro.tv.evlera

import androidx.compose.ui.unit.Density

/**
 * TV typography cache.
 * Avoids re-creating the entire EvleraTvTypography object tree while the density stays the same.
 */
object TvTypographyCache {
    private lateinit var tvTypography: EvleraTvTypography
    private lateinit var density: Density

    fun typographyFor(density: Density): EvleraTvTypography {
        // The cached instance is reused only while the density equals the last one. Any other
        // density rebuilds it and replaces both fields.
        return if (::tvTypography.isInitialized && isSameDensity(density)) {
            tvTypography
        } else {
            this.density = density
            EvleraTvTypography(density).also { tvTypography = it }
        }
    }

    /**
     * This is false until a density has been stored, so the first call always builds.
     */
    fun isSameDensity(arg: Density) = ::density.isInitialized && density == arg
}
