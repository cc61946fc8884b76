/*
 * Response to a keep post, where sid is the only non-null field, so every other value may be
 * absent from the reply.
 */
package com.navercorp.vlogviewer.network.model

data class VlogPlacePostKeepResponse(
    val address: String?,
    val bookmarkId: Int?,
    val creationTime: Long?,
    val displayName: String?,
    val folderMappings: List<VlogPlaceFolderMappings>?,
    val isIndoor: Boolean?,
    val lastUpdateTime: Long?,
    val memo: String?,
    val name: String?,
    val order: Int?,
    val px: Float?,
    val py: Float?,
    val sid: String,
    val type: String?,
    val useTime: Long?,
)
