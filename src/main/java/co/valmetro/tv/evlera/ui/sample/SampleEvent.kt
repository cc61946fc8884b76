/*
 * Defines the two parameterless events, refresh and dismiss, that a sample screen sends.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract

internal sealed class SampleEvent : ViewModelContract {
    object Refresh : SampleEvent()
    object Dismiss : SampleEvent()
}
