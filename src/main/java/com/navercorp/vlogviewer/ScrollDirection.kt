/*
 * Names the two horizontal directions a scroll can take, right-to-left and left-to-right.
 */
package com.navercorp.vlogviewer

enum class ScrollDirection {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT,
}
