/*
 * Serializable summary of title, genre and year, each defaulting to an empty string.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class PackageSummary(
    val title: String? = "",
    val genre: String? = "",
    val yearOfCreation: String? = "",
) : Serializable
