package co.valmetro.evlera.base.android.extensions

import co.valmetro.evlera.base.android.util.AppConfig

/**
 * Inline, so block may suspend or return from the caller.
 */
inline fun runIfDebug(block: () -> Unit) {
    if (AppConfig.instance.buildConfig().isDebug()) {
        block()
    }
}
