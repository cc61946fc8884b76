/*
 * Names the two vertical directions a gesture can take.
 */
package com.navercorp.vlogviewer.ui

enum class VlogGestureDirection {
    UP,
    DOWN
}
