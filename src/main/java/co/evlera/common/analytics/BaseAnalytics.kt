/*
 * Pushes event properties to the ManagerInitializer through setCallback and remembers the latest
 * property whose action_id marks it as a view. refreshCurrentProperty re-sends that remembered
 * view, which re-runs the same check and store.
 */
package co.evlera.common.analytics

import co.valmetro.evlera.base.android.manager.BaseEventProperty
import co.valmetro.evlera.base.android.manager.ManagerInitializer
import co.valmetro.evlera.base.android.util.Logger

abstract class BaseAnalytics(
    private val analyticsManager: ManagerInitializer,
    private val logger: Logger
) {

    open fun getAnalyticsManager() = this.analyticsManager
    open fun getLogger() = this.logger

    /**
     * Stays null until a view property arrives, and refreshCurrentProperty does nothing in that
     * case.
     */
    private var currentProperty: BaseEventProperty? = null
    fun getCurrentProperty() = currentProperty
    fun getCurrentPropertyName() = currentProperty?.page_id
    fun setCurrentProperty(currentProperty: BaseEventProperty?) {
        this.currentProperty = currentProperty
    }

    fun updateProperty(property: BaseEventProperty) {
        getAnalyticsManager().setCallback(property)
        // This is a substring test, so an action_id such as "media_view" also counts as a view.
        if (property.action_id.contains("view")) {
            setCurrentProperty(property)
        }
    }

    fun refreshCurrentProperty() {
        currentProperty?.let {
            updateProperty(it)
        }
    }
}
