package co.valmetro.evlera.base.android.viewmodel

import android.content.res.Configuration

/**
 * The identity hash makes wrappers differ per instance even when the configuration values are
 * equal.
 */
data class ConfigurationWrapper(
    val configuration: Configuration,
    val identityHashCode: Int = System.identityHashCode(configuration),
    // Read when the wrapper is made, as the system may later change the Configuration in place.
    val orientation: Int = configuration.orientation,
    val isOrientationChanged: Boolean = false,
) {
    val isLandscape: Boolean
        get() = orientation == Configuration.ORIENTATION_LANDSCAPE
}
