/*
 * Mutable holder for a related-item list, a selected index defaulting to -1, and an optional tag.
 */
package com.naver.prismplayer.ui

@Suppress("MemberVisibilityCanBePrivate", "unused")
class RelatedItems @JvmOverloads constructor(

        var relatedItems: List<RelatedItem> = mutableListOf(),
        var selectedIndex: Int = -1,
                var tag: String? = null
)
