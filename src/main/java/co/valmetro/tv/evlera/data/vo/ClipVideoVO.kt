/*
 * Carries one clip's listing data; each field is nullable with a default, so partial data still
 * builds a serializable object.
 */
package co.valmetro.tv.evlera.data.vo

import java.io.Serializable

data class ClipVideoVO(
    val id: Int? = 0,
    val tvodIndex: Int? = 0,
    val svodIndex: Int? = 0,
    val communityId: Int? = 0,
    val isNew: Boolean? = false,
    val title: String? = "",
    val desc: String? = "",
    val thumbnailPath: String? = "",
    val playTime: Int? = 0,
    val yyyyMmDd: String? = ""
): Serializable
