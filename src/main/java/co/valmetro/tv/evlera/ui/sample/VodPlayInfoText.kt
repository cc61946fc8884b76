/*
 * Formats a VOD play info result as a debug line: prefix, the getVODPlayInfo label, then its
 * string form.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo

suspend fun vodPlayInfoText(
    prefix: String,
    result: Result<VodPlayInfo>,
): String = prefix + " **, getVODPlayInfo: " + result.getOrThrow()
