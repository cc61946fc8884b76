/*
 * Mutable album record: a numeric id plus an optional title and images.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeAlbum (
    var id: Int,
    var title: String?,
    var images: VlogVibeImages?)
