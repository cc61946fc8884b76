/*
 * Validation outcomes: invalid with an optional message, idle, or dismissed.
 */
package co.valmetro.evlera.common.ui.compose.bottomsheet

sealed class ValidationResult {
    data class Invalid(val message: String?) : ValidationResult()
    object Idle : ValidationResult()
    object Dismissed : ValidationResult()
}
