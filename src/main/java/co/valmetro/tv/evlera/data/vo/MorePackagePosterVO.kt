/*
 * An ItemVO subclass that takes id and communityId from its own constructor, not the base
 * defaults, and adds tvodId, svodId, purchase and update flags, an image URL and a title.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class MorePackagePosterVO(
  override val id: Int? = 0,
  override val communityId: Int? = 0,
  val tvodId: Int? = 0,
  val svodId: Int? = 0,
  val isUpdate: Boolean? = false,
  val isPurchased: Boolean? = false,
  val videoImageUrl: String? = "",
  val title: String? = ""
) : ItemVO(), Serializable
