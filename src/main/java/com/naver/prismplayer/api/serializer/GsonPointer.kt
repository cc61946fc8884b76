/*
 * Writes a value into a nested Gson object at a slash-separated path. The path is split once into
 * tokens, and any token found in aliasMap is replaced by its alias. set then walks those tokens
 * from the root and creates missing intermediate objects on the way.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonObject
import com.google.gson.JsonElement

class GsonPointer(pointer: String, private val aliasMap: Map<String, String>? = null) {
    private val tokens: MutableList<String>

    init {
        if (!pointer.startsWith("/")) {
            throw IllegalArgumentException("A JSON Pointer should start with '/'");
        }
        // For example, "/a/b" with aliasMap {a→x} gives the tokens [x, b].
        tokens = pointer.substring(1).split("/").map { aliasMap?.get(it) ?: it }.toMutableList()
    }

    operator fun set(root: JsonObject, value: JsonElement?) {
        if (tokens.isEmpty()) return

        var node = root
        // Parent tokens are walked in order; the last token names the field that is set.
        for (field in tokens.subList(0, tokens.size - 1)) {

            // An existing field is reused through getAsJsonObject, so it must already hold a JSON
            // object.
            if (node.has(field)) {
                node = node.getAsJsonObject(field)
            } else {
                val temp = JsonObject()
                node.add(field, temp)
                node = temp
            }
        }
        // Gson's add replaces any existing value, and stores JsonNull when value is null.
        node.add(tokens.last(), value)
    }
}
