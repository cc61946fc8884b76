/*
 * Supplies the timeline positions used for seeking; null disables segment seeks.
 */
package com.navercorp.vlogviewer

interface VlogStateRetriever {
    fun retrieveTimeline(): List<Long>?
}
