/*
 * Declares no members, so implementing it only tags a type as a WdsMarker.
 */
package co.valmetro.evlera.common.ui.compose.wds;

public interface WdsMarker {
}
