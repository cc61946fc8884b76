/*
 * Forwards a throwable to the app-wide logger held by AppGlobals.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.android.util.AppGlobals

internal fun logProfileCoverError(throwable: Throwable) {
    AppGlobals.instance.logger.logErrorThrowable(throwable)
}
