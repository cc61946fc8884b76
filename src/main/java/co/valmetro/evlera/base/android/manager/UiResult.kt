/*
 * UI outcomes without data: Empty, or Error carrying the exception.
 */
package co.valmetro.evlera.base.android.manager

sealed class UiResult {
    object Empty : UiResult()
    data class Error(
        val exception: Exception
    ) : UiResult()
}
