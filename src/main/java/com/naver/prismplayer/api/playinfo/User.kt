package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * Every field is nullable, so a User may carry no identifying data at all.
 */
class User(
    @a_2 val id: String?,
    @a_2 val name: String?,
    @a_2 val url: String?
)
