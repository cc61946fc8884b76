package co.valmetro.evlera.base.android.extensions

import android.content.Context
import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.init.InitStateResponse

/**
 * Returns the region code (gcc) that should be used throughout the app.
 * 
 * When the debug region override is enabled and a custom region code is set, returns that code.
 * Otherwise, returns the region code from the server response.
 * 
 * @param context Android context
 * @return The effective region code to use
 */
fun InitStateResponse.getEffectiveGcc(context: Context): String {
    return if (AppGlobals.isInitialized && AppGlobals.buildConfig.isDebuggable) {
        // A null or empty override falls back to the server gcc, so clearing the setting restores
        // it.
        DebugSettings.getRegionCode(context).takeIf { !it.isNullOrEmpty() } ?: this.gcc
    } else {
        this.gcc
    }
}

/**
 * Checks if the region should be treated as Korea.
 * 
 * Uses the effective region code, which may be overridden by the debug settings.
 * 
 * @param context Android context
 * @return true if the effective region is Korea, false otherwise
 */
fun InitStateResponse.isKorea(context: Context): Boolean {
    // Exact, case-sensitive match, so "kr" is not treated as Korea.
    return this.getEffectiveGcc(context) == "KR"
}
