/*
 * A checkable language entry whose Int id is widened to Long for BaseItemVO.
 */
package co.valmetro.tv.evlera.data.vo

data class LanguageVO(
  val id: Int = 0,
  val languageCode: String = "",
  val language: String = "",
  var isChecked: Boolean = false
) : BaseItemVO(id.toLong())
