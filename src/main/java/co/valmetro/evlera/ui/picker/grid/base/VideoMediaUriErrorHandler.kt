/*
 * Logs a fixed error line when creating a video file fails. The IOException's details are not
 * passed to the logger.
 */
package co.valmetro.evlera.ui.picker.grid.base

import co.valmetro.evlera.base.android.util.AppGlobals
import java.io.IOException

internal object VideoMediaUriErrorHandler : (IOException) -> Unit {
    override fun invoke(it: IOException) {
        val fileLogger = AppGlobals.logger
        fileLogger.error("Failed to create a file")
    }
}
