/*
 * Serializable title and URL pair; both nullable but default to empty.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Icon(
    val title: String? = "",
    val imageUrl: String? = ""
) : Serializable
