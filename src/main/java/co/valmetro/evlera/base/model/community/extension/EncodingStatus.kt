/*
 * Enumerates three encoding states with checks for COMPLETE and ENCODING; its Fallback annotation
 * names NONE.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class EncodingStatus {
    ENCODING, COMPLETE, NONE;

    fun isComplete() = this == COMPLETE
    fun isEncoding() = this == ENCODING
}
