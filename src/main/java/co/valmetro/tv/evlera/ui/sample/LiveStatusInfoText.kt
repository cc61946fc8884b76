/*
 * Formats the live status result as a debug line: the prefix, a fixed label, then the status's
 * string form.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.LiveStatus

suspend fun liveStatusInfoText(
    prefix: String,
    result: Result<LiveStatus>,
): String = prefix + " **, getLiveStatusInfo: " + result.getOrThrow()
