/*
 * Declares isEnabled for types that report whether they are enabled.
 */
package co.valmetro.evlera.common.ui.compose.wds;

public interface Enableable {
    boolean isEnabled();
}
