/*
 * Holds one detail reply's fields, with nullable nested artist, album and preview objects.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeDetailResponse(
    var id : Int,
    var title : String?,
    var artists : List<VlogVibeArtist>?,
    var album : VlogVibeAlbum?,
    var preview : VlogVibePreview?,
    var streaming : Boolean,
    var adult : Boolean,
    val status : String
) {
    /**
     * True only when status is exactly "OK"; the comparison is case-sensitive.
     */
    fun isSuccess() : Boolean {
        return status == "OK"
    }
}
