/*
 * Wraps one nullable base image address string from a reply.
 */
package com.navercorp.vlogviewer.network.model

data class VlogVibeImages (
    var baseImageUrl : String?
)
