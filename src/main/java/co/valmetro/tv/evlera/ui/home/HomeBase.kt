/*
 * Declares an empty sealed base type implementing ViewModelContract for home.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract

sealed class HomeBase : ViewModelContract
