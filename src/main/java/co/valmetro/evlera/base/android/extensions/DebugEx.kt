/*
 * Runs a block only in debuggable builds, and skips it before the app globals are initialized.
 */
package co.valmetro.evlera.base.android.extensions

import co.valmetro.evlera.base.android.util.AppGlobals

inline fun runIfDebug(block: () -> Unit) {
    if (AppGlobals.isInitialized && AppGlobals.buildConfig.isDebuggable) {
        block()
    }
}
