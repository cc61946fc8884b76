/*
 * Serializable singleton WdsMarker with no payload, unlike the value-carrying SelectableMenuItem.
 */
package co.valmetro.evlera.common.ui.compose.wds

import java.io.Serializable

object NoneSelectableMenuItem : WdsMarker, Serializable
