package co.valmetro.evlera.base.model.product

import android.os.SystemClock

/**
 * Empty when displayName is null or has no value for defaultLocale.
 */
fun MediaProduct.getDisplayTitle(): String {
    return displayName?.values?.get(displayName.defaultLocale)
        ?: ""
}

// Pseudo-random value derived from the system uptime
fun MediaProduct.getMediaCount(): Int {
    // toInt() keeps only the low 32 bits, so now can be negative and the result ranges from -9 to
    // 9.
    val now = SystemClock.uptimeMillis().toInt()
    return now % 10
}

// Pseudo-random value derived from the system uptime
fun MediaProduct.hasRight(): Boolean {
    val now = SystemClock.uptimeMillis().toInt()
    return now % 2 == 1
}

// Pseudo-random value derived from the system uptime
fun MediaProduct.isVideo(): Boolean {
    val now = SystemClock.uptimeMillis().toInt()
    return now % 2 == 1
}
