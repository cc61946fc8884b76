/*
 * Internal page loading stages, from initial through loading and complete to ended.
 */
package com.navercorp.vlogviewer

internal enum class VlogPageLoadingState {
    INIT,
    LOADING,
    COMPLETE,
    ENDED,
}
