/*
 * Builds a thumbnail URI from a template by replacing the time placeholder with a second count,
 * and can append query parameters selected by key from requestParams.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.parseTrimmedUri

data class LiveThumbnail(
    val template: String,
    val sizeHint: Int,
    val timeHint: Long,
    val timeDefinition: String,
    val requestParams: Map<String, Pair<String, String>>
) {
    @Deprecated(
        message = "Use `toUri()` instead.",
        replaceWith = ReplaceWith("toUri()")
    )
    /**
     * Passes no keys, so no query parameters are added.
     */
    fun toUriString(second: Int) = toUri(second).toString()

    fun toUri(second: Int, vararg requestParamKeys: String): Uri {
        // For example, template "a/t_{T}.jpg" with timeDefinition "{T}" and second 30 gives
        // "a/t_30.jpg". When timeDefinition is empty, the template is parsed unchanged.
        var uri = if (timeDefinition.isNotEmpty()) {
            template.replace(timeDefinition, second.toString()).parseTrimmedUri()
        } else {
            template.parseTrimmedUri()
        }
        if (requestParamKeys.isNotEmpty()) {
            uri = uri.buildUri {
                requestParamKeys.forEach {
                    // Keys missing from requestParams are skipped. The pair supplies the actual
                    // query name and value, so the lookup key need not equal the parameter name,
                    // and a key passed twice is appended twice.
                    requestParams[it]?.let { (name, value) ->
                        appendQueryParameter(name, value)
                    }
                }
            }
        }
        return uri
    }
}
