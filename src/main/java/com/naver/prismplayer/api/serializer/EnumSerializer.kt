package com.naver.prismplayer.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Deserializes an enum by its exact constant name.
 * Returns null when no constant of the enum matches the input.
 */
class EnumSerializer<E : Enum<E>>(private val enumClass: Class<E>) :
        JsonDeserializer<E> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): E? {
        // Objects, arrays and JSON null make asString throw rather than return null.
        val value = jsonElement.asString
        enumClass.enumConstants?.forEach {
            // Case-sensitive name match, so "foo" never matches constant FOO.
            if (value == it.name) {
                return it
            }
        }
        return null
    }
}
