/*
 * Formats a LivePlayInfo result like livePlayInfoText, differing only in the getLiveVideoInfo
 * label placed between prefix and value.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result

suspend fun liveVideoInfoText(
    prefix: String,
    result: Result<LivePlayInfo>,
): String = prefix + " **, getLiveVideoInfo: " + result.getOrThrow()
