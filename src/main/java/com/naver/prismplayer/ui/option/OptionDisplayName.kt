/*
 * Holds an option's main text and three extra labels that default to empty.
 */
package com.naver.prismplayer.ui.option

data class OptionDisplayName(
    val text: String,
    val label1: String = "", // HD
    val label2: String = "",
    val label3: String = ""  // 고프레임
)
