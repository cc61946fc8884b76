/*
 * Implements SettingsManager with fixed results: getInsets builds an insets object from null,
 * hasInsets is false, setInsets and clear ignore their input, and each observe method yields a
 * flow holding 0.
 */
package co.valmetro.tv.evlera.managerImpl

import androidx.core.view.WindowInsetsCompat
import co.valmetro.evlera.base.android.manager.SettingsManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NoOpInsetsManager @Inject constructor() : SettingsManager {
    override fun getInsets(): WindowInsetsCompat = WindowInsetsCompat(null)
    override fun setInsets(insets: WindowInsetsCompat) {}
    override fun hasInsets(): Boolean = false
    override fun clear() {}

    /**
     * Each call builds a new flow, so callers never share one instance, and its value is never
     * changed.
     */
    override fun observeStatusBar(): StateFlow<Int> = MutableStateFlow(0)
    override fun observeIme(): StateFlow<Int> = MutableStateFlow(0)
    override fun observeNavBar(): StateFlow<Int> = MutableStateFlow(0)
    override fun observeCutout(): StateFlow<Int> = MutableStateFlow(0)
    override fun observeLeft(): StateFlow<Int> = MutableStateFlow(0)
    override fun observeBottom(): StateFlow<Int> = MutableStateFlow(0)
}
