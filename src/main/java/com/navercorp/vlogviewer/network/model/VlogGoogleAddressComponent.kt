/*
 * Holds one address part's long and short names and its list of type tags, all nullable.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleAddressComponent(
    val long_name: String?,
    val short_name: String?,
    val types: List<String>?
)
