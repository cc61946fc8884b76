/*
 * Lets Gson read and write android.net.Uri as a plain JSON string, using Uri.parse to read and
 * toString to write.
 */
package com.naver.prismplayer.api.serializer

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UriSerializer : JsonDeserializer<Uri>, JsonSerializer<Uri> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Uri {
        // The element must be a string primitive, or asString fails.
        return Uri.parse(json.asString)
    }

    override fun serialize(
        src: Uri,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // toString gives a string that Uri.parse reads back into an equal Uri.
        return JsonPrimitive(src.toString())
    }
}
