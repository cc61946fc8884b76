package json

import json.adapters.MoshiUtil
import java.lang.reflect.ParameterizedType

// The extension forms the code imports from `json`; the work is MoshiUtil's.
fun Any.toJsonString(): String? = MoshiUtil.toJsonString(this)

@Suppress("UNCHECKED_CAST")
fun <T> String.fromJson(clazz: Class<T>): T? = MoshiUtil.fromJsonSafe(this, clazz as Class<Any>) as T?

fun <T : Any> String.fromJson(type: ParameterizedType): T? = MoshiUtil.fromJson(this, type)
