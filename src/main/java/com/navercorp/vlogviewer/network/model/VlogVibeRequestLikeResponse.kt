/*
 * Reply to a reaction request; all nine fields are nullable, so readers must null-check each one.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeRequestLikeResponse(
    val errorCode: Int?,
    val message: String?,
    val serviceId: String?,
    val displayId: String?,
    val contentsId: String?,
    val reactionType: String?,
    val count: Long?,
    val isReacted: Boolean?,
    val countType: String?
    )
