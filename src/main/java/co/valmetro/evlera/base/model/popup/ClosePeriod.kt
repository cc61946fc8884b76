/*
 * Defines five fixed close-period constants, kept intact by the code shrinker through @Keep.
 */
package co.valmetro.evlera.base.model.popup

import androidx.annotation.Keep

@Keep
enum class ClosePeriod {
    TODAY,
    WEEK,
    MONTH,
    NEVER,
    NONE
}
