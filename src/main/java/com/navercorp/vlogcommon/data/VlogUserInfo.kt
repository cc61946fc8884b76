/*
 * Immutable value holder for a user's id, optional thumbnail URL and nickname, and adult flag.
 */
package com.navercorp.vlogcommon.data

data class VlogUserInfo(
    val id: String,
    val thumbnailUrl: String?,
    val nickName: String?,
    val isAdult: Boolean
)
