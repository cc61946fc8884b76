package com.naver.prismplayer.api

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun <T> parseJson(json: String, clazz: Class<T>): T {
  return GsonPool.withGson { fromJson(json, clazz) }
}

fun <T> parseJson(json: String, type: Type): T {
  return GsonPool.withGson { fromJson<T>(json, type) }
}

inline fun <reified T> String.parseJson(): T = parseJson(this, object : TypeToken<T>() {}.type)

inline fun <reified T> HttpResponse.parseJson(): T = body.parseJson()

fun toJsonString(src: JsonObject): String {
  return GsonPool.withGson { toJson(src) }
}

/**
 * asJsonObject throws IllegalStateException when src serializes to something other than a JSON
 * object, such as an array or a primitive.
 */
fun toJsonObject(src: Any): JsonObject {
  return GsonPool.withGson { toJsonTree(src).asJsonObject }
}

/**
 * Pass type for generic sources, since the runtime class carries no type arguments.
 */
fun toJson(src: Any, type: Type? = null): String {
  return GsonPool.withGson { if (type != null) toJson(src, type) else toJson(src) }
}

/**
 * Any type not listed, such as Short or Byte, gives null. A Char becomes a one-character string.
 */
fun toJsonPrimitive(value: Any): JsonPrimitive? = when (value) {
  is Int -> JsonPrimitive(value)
  is Long -> JsonPrimitive(value)
  is Float -> JsonPrimitive(value)
  is Double -> JsonPrimitive(value)
  is Boolean -> JsonPrimitive(value)
  is String -> JsonPrimitive(value)
  is Char -> JsonPrimitive(value)
  else -> null
}
