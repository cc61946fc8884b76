/*
 * Contract for a type that exposes a VlogViewerDataFetcher.
 */
package com.navercorp.vlogviewer

import com.navercorp.vlogviewer.config.VlogViewerDataFetcher

interface VlogViewerDataFetchHolder {
    val dataFetcher: VlogViewerDataFetcher
}
