package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * Either list may be null independently, so check each before use.
 */
class Thumbnails(
    @a_2 val list: List<Thumbnail>?,
    @a_2 val sprites: List<Sprite>?
)
