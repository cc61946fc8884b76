/*
 * Lists the scroll stages: two kinds of start, a change of first visible index, and finish.
 */
package com.navercorp.vlogviewer

enum class ScrollState {
    START_BY_DRAG,
    START_BY_POSITION_CHANGE,
    FIRST_VISIBLE_INDEX_CHANGE,
    FINISH,
}
