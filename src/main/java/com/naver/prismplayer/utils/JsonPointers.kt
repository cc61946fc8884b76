/*
 * Resolves a slash-separated path against a tree of JSONObject and JSONArray values. parsePath
 * first normalizes the path into tokens, and evaluate walks them one level per token. It returns
 * null instead of throwing on a bad path or a missing node.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.logger.Logger
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

object JsonPointers {

    private const val TAG = "JsonPointer"

    /**
     * @param path in unix slash format (root is /)
     */
    fun evaluate(target: Any?, path: String): Any? {
        if (target == null) return null
        // A path without a leading slash, or with more ".." than segments before it, is logged and
        // gives null.
        val tokens = runCatching { parsePath(path) }
                .onFailure { Logger.warn(TAG, "Failed to parse path: '$path'", it) }
                .getOrNull() ?: return null
        var node: Any? = target
        tokens.forEach {
            node = when (node) {
                is JSONObject -> (node as JSONObject).opt(it)
                is JSONArray -> {
                    // "-" selects the last element; on an empty array that is -1, for which opt
                    // returns null.
                    val index = when (it) {
                        "-" -> (node as JSONArray).length() - 1
                        else -> it.toIntOrNull()
                    }
                    if (index == null) return null
                    (node as JSONArray).opt(index)
                }
                else -> return null
            }
        }
        return node
    }

    private fun parsePath(path: String): List<String> {
        if (!path.startsWith("/")) {
            throw IllegalArgumentException("should start with /")
        }

        if (path == "/") {
            return emptyList()
        }

        val tokens = LinkedList<String>()
        // Example: "/a/./b/../c/" becomes [a, c]. Empty segments from the leading, doubled or
        // trailing slash are skipped.
        path.split('/')
                .forEach {
                    when (it) {
                        ".." -> tokens.removeLastOrNull()
                                ?: throw IllegalArgumentException("stack underflow")
                        ".", "" -> Unit
                        else -> tokens.addLast(it)
                    }
                }

        return tokens
    }
}
