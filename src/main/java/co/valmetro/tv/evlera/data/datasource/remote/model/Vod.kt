package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

/**
 * A package entry: either a tvod or an svod.
 */
data class Vod(
    val tvod: VodInfo? = null,
    val svod: VodInfo? = null
) : Serializable
