/*
 * Builds a URL query string as key=value pairs, each followed by '&', and exposes the buffer as a
 * CharSequence. toString trims that trailing separator. Keys must be non-empty. appendEncoded
 * URL-encodes the key and value as UTF-8, while appendRaw inserts them as given. The conditional
 * appenders report whether they added a pair.
 */
package com.naver.prismplayer.utils

import java.net.URLEncoder

class QueryBuilder : CharSequence {

    private val builder: StringBuilder = StringBuilder()

    private fun checkName(name: String, propertyName: String = "key"): String = name.also {
        require(it.isNotEmpty()) { "'$propertyName' must not be empty." }
    }

    fun appendEncoded(key: String, value: Any) {
        val k = URLEncoder.encode(checkName(key), "UTF-8")
        val v = URLEncoder.encode("$value", "UTF-8")
        appendRaw(k, v)
    }

    fun appendRaw(key: String, value: Any) {
        // Every pair ends with '&', so length and get still include the trailing separator.
        builder.append(checkName(key)).append('=').append(value).append('&')
    }

    fun <T> appendIf(key: String, value: T, predicate: (T) -> Boolean): Boolean =
        predicate(value).also { yes ->
            if (yes) appendEncoded(key, value as Any)
        }

    fun appendNonNull(key: String, value: Any?): Boolean =
        value?.let { appendEncoded(key, it); true } ?: false

    fun appendNonEmpty(key: String, string: CharSequence?): Boolean =
        if (key.isNotEmpty() && string != null && string.isNotEmpty()) {
            appendEncoded(key, string)
            true
        } else false

    override fun get(index: Int): Char = builder[index]

    override val length: Int
        get() = builder.length

    fun clear() {
        builder.clear()
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        builder.subSequence(startIndex, endIndex)

    override fun toString(): String =
        builder.lastOrNull()?.takeIf { it == '&' }?.let {
            subSequence(0, length - 1).toString()
        } ?: builder.toString()
}
