/*
 * Callbacks that VlogViewerApiConfig queries on each property access for headers, auth and keys.
 */
package com.navercorp.vlogviewer.config

import com.navercorp.vlogcommon.data.VlogNaverAuthInfo

interface VlogViewerApiConfigDelegate {
    fun getHeaders(): Map<String, String>?
    fun getNaverAuth(): VlogNaverAuthInfo?
    fun getPlaceUrlSource(): String
    fun getServiceKey(): String
}
