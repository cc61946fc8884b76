/*
 * Holds a title and body text pair, Java-serializable, with empty-string defaults.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class AdditionalInfo(
    val title: String? = "",
    val body: String? = ""
) : Serializable
