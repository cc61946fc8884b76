/*
 * A serializable title and body pair, where every instance passes the fixed id 1L to BaseItemVO.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class InfoVO(val title: String? = "", val body: String? = "") : BaseItemVO(1L), Serializable
