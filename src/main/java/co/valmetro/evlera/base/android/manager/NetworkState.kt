/*
 * Snapshot of mobile and Wi‑Fi connectivity; isConnected is true when either is, and both default
 * to false.
 */
package co.valmetro.evlera.base.android.manager

data class NetworkState(
    private val mobile: Boolean = false,
    private val wifi: Boolean = false
) {
    val isMobileConnected: Boolean
        get() = mobile

    val isWifiConnected: Boolean
        get() = wifi

    val isConnected: Boolean
        get() = mobile || wifi
}
