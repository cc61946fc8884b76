/*
 * Holds one title and body text pair, where either may be null or empty.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class BasicInfoItem(
    val title: String? = "",
    val body: String? = ""
) : Serializable
