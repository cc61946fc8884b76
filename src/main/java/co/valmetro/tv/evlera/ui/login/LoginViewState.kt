/*
 * Defines the login screen's five possible states as data-free singleton objects under one sealed
 * type.
 */
package co.valmetro.tv.evlera.ui.login

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract

sealed class LoginViewState : ViewModelContract {
    object Idle : LoginViewState()
    object Loading : LoginViewState()
    object Success : LoginViewState()
    object Failure : LoginViewState()
    object Empty : LoginViewState()
}
