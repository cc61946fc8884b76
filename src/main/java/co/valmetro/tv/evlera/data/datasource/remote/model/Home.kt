/*
 * Groups optional media sections. Each defaults to null, so callers must handle any section being
 * absent.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Home(
    val newFreeMedias: Medias? = null,
    val continuousMedias: Medias? = null,
    val purchasedVods: Vods? = null,
    val newAllMedias: Medias? = null,
    val newPackageVods: Vods? = null,
    val categoryMediasList: List<Category>? = null
) : Serializable
