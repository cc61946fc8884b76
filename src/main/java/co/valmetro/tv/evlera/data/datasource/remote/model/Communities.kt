/*
 * Wraps a list of Community objects, and the list defaults to null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Communities(
    val communities: List<Community>? = null
) : Serializable
