/*
 * Holds the show flag, optional title, button label and message for an alert dialog.
 */
package co.valmetro.evlera.common.ui.compose.dialog

data class AlertDialogState(
    val show: Boolean = false,
    val title: String? = null,
    val positiveButton: String = "",
    val message: String = ""
)
