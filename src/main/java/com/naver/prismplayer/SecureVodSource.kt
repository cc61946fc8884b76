/*
 * Names a secure VOD path together with its secure key, key version and title.
 */
package com.naver.prismplayer

class SecureVodSource(
    path: String,
    val secureKey: String,
    val keyVersion: Int = 0,
    title: String? = null
) : MediaSource3(path, title = title)
