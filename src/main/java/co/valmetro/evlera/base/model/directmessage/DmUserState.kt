/*
 * States a user can be in, marked with a Fallback naming NORMAL, case ignored.
 */
package co.valmetro.evlera.base.model.directmessage

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "NORMAL", ignoreCase = true)
enum class DmUserState {
    NORMAL,
    BLIND,
}
