/*
 * Enumerates four DRM states; its Fallback annotation names NONE, ignoring case.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class DrmStatus {
    NONE,
    READY,
    REQUEST,
    COMPLETE
}
