/*
 * Pairs a list of info items with a package summary, and both default to null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class BasicInfo(
    val list: List<BasicInfoItem>? = null,
    val packageSummary: PackageSummary? = null
) : Serializable
