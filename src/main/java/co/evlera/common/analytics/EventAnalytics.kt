/*
 * Declares the sink contract: send one event built from a log time, device properties and an event
 * property. The application argument is accepted but not stored.
 */
package co.evlera.common.analytics

import android.app.Application
import co.valmetro.evlera.base.android.manager.BaseEventProperty
import co.evlera.common.analytics.model.DeviceProperties
import org.json.JSONException

abstract class EventAnalytics(
    application: Application
) {

    @Throws(JSONException::class)
    abstract fun sendEvent(
        logTime: String,
        staticEventProperty: DeviceProperties,
        eventProperty: BaseEventProperty
    )

}
