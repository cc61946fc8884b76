/*
 * Preview clip data: a nullable url and token plus a non-null Int duration.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibePreview (
    var url : String?,
    var duration : Int,
    var token : String?
)
