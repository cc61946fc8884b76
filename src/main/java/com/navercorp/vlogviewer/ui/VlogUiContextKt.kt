/*
 * Builds a sprite with an empty array and all-zero numbers.
 */
package com.navercorp.vlogviewer.ui

import com.naver.prismplayer.MediaSprite

internal fun createEmptyMediaSprite() = MediaSprite(arrayOf(), 0, 0, 0, 0, 0, 0)
