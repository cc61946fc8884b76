package com.naver.prismplayer.logger

import android.util.Log

/**
 * Returns the text representation of this byte array.
 *
 * @return the readable text representation of this byte array
 */
fun ByteArray.toPrintableString(): String =
    buildString {
        // One output char per byte; bytes 0x80 and above are negative and become '.'. For example,
        // 0x48 0x0A gives "H.".
        forEach {
            if (it.toInt().isPrintable()) {
                append(it.toInt().toChar())
            } else {
                append('.')
            }
        }
    }

/**
 * Returns the single letter representation of this log level.
 */
fun Int.levelLetter() =
    when (this) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "L#$this"
    }

/**
 * Returns `true` if this character is printable.
 *
 * @return `true` if this character is printable, `false` otherwise
 */
private fun Int.isPrintable(): Boolean = this in 0x20..0x7e
