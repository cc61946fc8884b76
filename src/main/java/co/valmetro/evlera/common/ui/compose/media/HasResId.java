/*
 * Declares a single accessor, getResId, for types that expose an int identifier.
 */
package co.valmetro.evlera.common.ui.compose.media;

public interface HasResId {
    int getResId();
}
