/*
 * Pairs a Header with an optional sub-header list and a mutable selection flag.
 */
package co.valmetro.tv.evlera.data.vo

import co.valmetro.tv.evlera.data.datasource.remote.model.Header

data class HeaderVO(
  val header: Header,
  val subHeaderList: List<Any>?,
  var isSelected: Boolean
)
