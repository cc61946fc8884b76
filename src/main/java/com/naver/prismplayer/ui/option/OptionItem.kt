/*
 * One option entry: its name, checked and enabled flags, and an arbitrary tag.
 */
package com.naver.prismplayer.ui.option

data class OptionItem(
    val displayName: OptionDisplayName,
    val checked: Boolean,
    val tag: Any? = null,
    val enabled: Boolean = true
)
