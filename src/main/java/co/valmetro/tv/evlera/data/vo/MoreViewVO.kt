/*
 * Serializable view settings made of a home flag, an Int type, a title, an optional community and
 * video count, and a category id.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class MoreViewVO(
  val isHome: Boolean,
  val type: Int,
  val communityId: Int? = 0,
  val title: String,
  val videoCount: Int? = 0,
  val categoryId: Int = 0
) : Serializable
