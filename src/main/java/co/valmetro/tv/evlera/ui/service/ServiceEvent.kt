/*
 * Service view-model events, of which Idle is the only one.
 */
package co.valmetro.tv.evlera.ui.service

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract

sealed class ServiceEvent : ViewModelContract {
    object Idle : ServiceEvent()
}
