package com.navercorp.vlogcommon.util

object VlogUriUtils {
    const val PLACE_STORE_LINK = "store.example"

    /**
     * Appends the source param to the url.
     */
    fun addSourceInfoToUrl(url: String, source: String): String {
        // url must already carry a query string; source is appended without encoding.
        return "$url&source=$source"
    }
}
