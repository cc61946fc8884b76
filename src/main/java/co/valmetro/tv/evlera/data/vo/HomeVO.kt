/*
 * Serializable wrapper that holds an ordered list of RowVO rows.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class HomeVO(
  val rowList: List<RowVO>
) : Serializable
