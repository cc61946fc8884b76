/*
 * An open serializable base item whose communityId starts from id and whose isFcOnly flag defaults
 * to false.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

open class ItemVO : Serializable {
  open val id: Int? = 0
  open val communityId: Int? = id
  open val isFcOnly: Boolean = false
}
