/*
 * Carries a single nullable url for a static map result.
 */
package com.navercorp.vlogviewer.network.model

data class VlogGoogleStaticMapResultModel(val url: String?)
