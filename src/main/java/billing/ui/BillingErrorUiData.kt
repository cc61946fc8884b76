/*
 * Carries a billing error, as a string resource id or literal text, and whether to show it as a
 * toast.
 */
package billing.ui

import androidx.annotation.StringRes

data class BillingErrorUiData(
    @StringRes val errorStringRes: Int = 0,
    val errorString: String = "",
    val showToast: Boolean = false
) {

    companion object {
        val EMPTY = BillingErrorUiData()
    }
}
