/*
 * Mutable artist record: a required numeric id and an optional name.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeArtist (
    var id: Int,
    var name:String?
)
