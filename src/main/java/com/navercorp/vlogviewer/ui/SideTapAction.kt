/*
 * Names which side of the screen a tap came from.
 */
package com.navercorp.vlogviewer.ui

enum class SideTapAction {
    BY_LEFT_TAP,
    BY_RIGHT_TAP
}
