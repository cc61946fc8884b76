/*
 * Holds login and polling values, with empty-string and zero defaults for every field.
 */
package co.valmetro.evlera.base.model.tv

data class LoginInfo(
  val webShopLinkUrl: String = "",
  val loginUrl: String = "",
  val pollingUrl: String = "",
  val status: String = "",
  val userKey: String = "",
  val accessToken: String = "",
  val ttl: Long = 0,
  val wid: String = ""
)
