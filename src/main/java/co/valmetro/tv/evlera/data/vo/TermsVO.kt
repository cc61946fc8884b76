/*
 * Serializable terms entry that pairs a destination code with a title and a url.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class TermsVO(
    val destination: Int = 0,
    val title: String = "",
    val url: String = "",
): Serializable {

}
