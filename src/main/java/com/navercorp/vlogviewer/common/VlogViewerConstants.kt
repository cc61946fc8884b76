/*
 * Holds fixed provider and consumer identifier strings and a Google client key as compile-time
 * constants.
 */
package com.navercorp.vlogviewer.common

object VlogViewerConstants {
    const val VLOG_PROVIDER_ID = "moment"
    const val LIKE_PROVIDER_ID = "like"
    const val VLOG_CONSUMER_ID = "momentMobileApps"
    const val GOOGLE_AND_CLIENT_KEY = "YOUR_GOOGLE_API_KEY"
}
