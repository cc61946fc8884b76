package billing.ui

import k.c1_2

/**
 * Every field has a default, so BillingErrorUiData() and EMPTY are equal.
 */
data class BillingErrorUiData(
    @c1_2 val errorStringRes: Int = 0,
    val errorString: String = "",
    val showToast: Boolean = false
) {

    companion object {
        val EMPTY = BillingErrorUiData()
    }
}
