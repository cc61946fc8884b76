/*
 * Pairs a northeast and a southwest corner location; either may be null.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleViewPort(
    val northeast: VlogGoogleLocation?,
    val southwest: VlogGoogleLocation?
)
