/*
 * Formats a VOD paid-status result as text: prefix, the getPaidStatus label, then the status's
 * string form.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.response.Result

suspend fun paidStatusText(
    prefix: String,
    result: Result<VodStatus>,
): String = prefix + " **, getPaidStatus: " + result.getOrThrow()
