/*
 * Selectable option holding a value of any type; every instance passes 0 to BaseItemVO.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class ValueVO(
    val valueName: String = "",
    val subValueName: String = "",
    val value: Any? = null,
    var isSelected: Boolean = false,
): BaseItemVO(0), Serializable
