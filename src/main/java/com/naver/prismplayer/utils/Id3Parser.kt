/*
 * Turns ID3 metadata into string maps. toMetadataMap takes PRIV frames owned by "naver", decoded
 * by decodeTextFrame and split by parseDelimitedPairs, plus comment frames keyed by their id. A
 * later key overwrites an earlier one. parseFrame applies the same decoding to one raw frame
 * chosen by its id.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.metadata.CommentFrame
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.PrivFrame2

/**
 * Returns null rather than an empty map when no frame added a pair; the owner match ignores case.
 */
fun toMetadataMap(metadata: List<MetaFrame>): Map<String, String>? =
        LinkedHashMap<String, String>().apply {
            metadata.forEach {
                when (it) {
                    is PrivFrame2 -> {
                        if (it.owner.equals("naver", true)) {
                            putAll(it.bytes2.decodeTextFrame().parseDelimitedPairs())
                        }
                    }
                    is CommentFrame -> {
                        put(it.id, it.value2)
                    }
                }
            }
        }.takeIf { it.isNotEmpty() }

private val KEY_VALUE_REGEX = "".toRegex()
private val VALUE_PREFIX_REGEX = "^value=".toRegex()
private const val ENCODING_UTF8: Byte = 3
private const val ENCODING_LATIN1: Byte = 0

/**
 * Splits this text into a key and a value, dropping a leading "value=" from the value.
 */
fun String.parseKeyValue(): Map<String, String> {
    val pairMap = LinkedHashMap<String, String>()
    val split = this.split(KEY_VALUE_REGEX, 2)
    if (split.size == 2) {
        val key = split[0]
        val value = split[1].replace(VALUE_PREFIX_REGEX, "")
        pairMap[key] = value
    }
    return pairMap
}

// The first byte selects the text encoding of the remaining bytes.
private fun ByteArray.decodeTextFrame(): String {
    if (isEmpty()) {
        return ""
    }
    val encoding = this[0]
    val charset = when (encoding) {
        // Byte 0 maps to Latin-1 and 3 to UTF-8; any other value is read as UTF-16, which honors a
        // byte order mark. Example: bytes 3, 0x61, 0x62 give "ab".
        ENCODING_LATIN1 -> Charsets.ISO_8859_1
        ENCODING_UTF8 -> Charsets.UTF_8
        else -> Charsets.UTF_16
    }
    return String(this, 1, size - 1, charset)
}

/**
 * PRIV frames hold delimited pairs; other frames hold a single key and value as UTF-8 text.
 */
internal fun ByteArray.parseFrame(id: String): Map<String, String> = when (id) {
    "PRIV" -> decodeTextFrame().parseDelimitedPairs()
    else -> String(this, Charsets.UTF_8).parseKeyValue()
}


/**
 * Splits on valueToken into entries, then each entry on keyToken, keeping only entries with
 * exactly two parts. Example: "a#KEY#1#VALUE#b#KEY#2#VALUE#" gives {a=1, b=2}, and the empty
 * trailing piece is dropped.
 */
internal fun String.parseDelimitedPairs(
    valueToken: String = "#VALUE#",
    keyToken: String = "#KEY#"
): Map<String, String> =
        if (isEmpty()) emptyMap()
        else {
            LinkedHashMap<String, String>().apply {
                this@parseDelimitedPairs.split(valueToken)
                        .forEach {
                            it.split(keyToken)
                                    .takeIf { it.size == 2 }
                                    ?.let { v -> put(v[0], v[1]) }
                        }
            }
        }
