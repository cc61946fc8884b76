/*
 * Serializable video entry where every field is nullable but defaults to zero, false or empty, so
 * callers still need null checks.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class PackageVideoVO(
    val id: Int? = 0,
    val vodIndex: Int? = 0,
    val communityId: Int? = 0,
    val isNew: Boolean? = false,
    val title: String? = "",
    val desc: String? = "",
    val thumbnailPath: String? = "",
    val playTime: Int? = 0,
    val yyyyMmDd: String? = "",
): Serializable
