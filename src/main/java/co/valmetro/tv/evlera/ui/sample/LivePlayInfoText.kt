/*
 * Renders an unwrapped LivePlayInfo result as text after a prefix and the getLivePlayInfo label,
 * using string concatenation.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result

suspend fun livePlayInfoText(
    prefix: String,
    result: Result<LivePlayInfo>,
): String = prefix + " **, getLivePlayInfo: " + result.getOrThrow()
