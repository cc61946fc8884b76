/*
 * Declares nothing beyond an implicit constructor, so the final class carries no state.
 */
package co.valmetro.evlera.common.ui.compose.dialog;

public final class DialogStyle {
}
