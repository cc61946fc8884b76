/*
 * Rate-limit body; callPeriodMillis defaults to 20000, that is 20 seconds.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class TooManyRequest(
    val requestId: String? = null,
    val callPeriodMillis: Long = DEFAULT_CALL_PERIOD,
) {
    companion object {
        const val DEFAULT_CALL_PERIOD = 20000L
    }
}
