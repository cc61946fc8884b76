/*
 * Wraps one Serializable value as a WdsMarker; data class equality compares that value.
 */
package co.valmetro.evlera.common.ui.compose.wds

import java.io.Serializable

data class SelectableMenuItem<T : Serializable>(val value: T) : WdsMarker, Serializable
