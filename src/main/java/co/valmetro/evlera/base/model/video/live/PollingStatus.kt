/*
 * Enumerates four polling states, and Keep stops code shrinking from removing or renaming them.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

@Keep
enum class PollingStatus { BOOKED, STARTED, STOPPED, ENDED }
