/*
 * Holds the latest Configuration as a StateFlow of wrappers, starting from the injected one. Each
 * update wraps the new configuration and marks an orientation change by comparing against the
 * orientation stored in the previous wrapper.
 */
package co.valmetro.evlera.base.android.viewmodel

import android.content.res.Configuration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConfigurationStore @Inject constructor(
    configuration: Configuration
) {
    // initializing state flow with the provided configuration instance.
    private val _configurationState: MutableStateFlow<ConfigurationWrapper> =
        MutableStateFlow(ConfigurationWrapper(configuration))
    /**
     * Read-only view; only updateConfiguration can change the value.
     */
    val configurationFlow: StateFlow<ConfigurationWrapper> = _configurationState

    /**
     * The comparison uses the saved orientation rather than the old Configuration, which may have
     * been changed in place.
     */
    fun updateConfiguration(newConf: Configuration) {
        _configurationState.value =
            ConfigurationWrapper(newConf, isOrientationChanged = newConf.orientation != _configurationState.value.orientation)
    }
}
