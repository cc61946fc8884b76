/*
 * Lifecycle callbacks with empty defaults, so implementers override only what they need.
 */
package com.navercorp.vlogviewer.ui

interface VlogLifecycleListener {
    fun onResume() = Unit

    fun onPause() = Unit

    fun onBackPressed() = Unit
}
