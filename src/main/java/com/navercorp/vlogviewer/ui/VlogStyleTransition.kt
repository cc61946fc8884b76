/*
 * Holds a style name with its backward and forward transition URLs, plain and scroll.
 */
package com.navercorp.vlogviewer.ui

data class VlogStyleTransition(
    val style: String,
    val transBackwardUrl: String,
    val transForwardUrl: String,
    val transBackwardScrollUrl: String,
    val transForwardScrollUrl: String
)
