package co.valmetro.evlera.base.android.viewmodel

import android.content.res.Configuration

/**
 * The identity hash makes wrappers differ per instance even when the configuration values are
 * equal.
 */
data class ConfigurationWrapper(
    val configuration: Configuration,
    val identityHashCode: Int = System.identityHashCode(configuration)
)
