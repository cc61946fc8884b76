/*
 * An immutable menu entry made of an Int icon, a title and a selection flag.
 */
package co.valmetro.tv.evlera.data.vo

data class MenuVO(
  val icon: Int = 0,
  val title: String = "",
  val isSelected: Boolean = false
)
