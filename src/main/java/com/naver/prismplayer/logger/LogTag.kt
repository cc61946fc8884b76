/*
 * Normalizes a log tag for the running app, then replaces every character that fails
 * isAsciiAlphanumeric with a dot.
 */
package com.naver.prismplayer.logger

import android.content.Context
import com.naver.prismplayer.utils.isAsciiAlphanumeric

/**
 * Sanitizes the tag.
 */
fun String.sanitizeTag(context: Context) =
    context.run {
        val packageName = packageName
        val tag = if (packageName.startsWith("com.naver.prismplayer.")) {
            // This splits the receiver tag, not the package name. For example, "x.y.Player"
            // becomes "Player.DEV", and a tag with two or fewer segments becomes just ".DEV".
            split('.').drop(2).joinToString(".") + ".DEV"
        } else {
            this@sanitizeTag
        }
        buildString {
            tag.forEach {
                if (it.isAsciiAlphanumeric()) {
                    append(it)
                } else {
                    append('.')
                }
            }
        }
    }
