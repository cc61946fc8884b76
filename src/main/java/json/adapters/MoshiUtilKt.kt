/*
 * Extension helpers that decode and encode with any Moshi instance, including those MoshiUtil
 * builds.
 */
package json.adapters

import co.valmetro.evlera.base.android.util.AppGlobals
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Lenient reading accepts relaxed JSON such as single-quoted strings.
 */
fun <T : Any> Moshi.fromJson3(json: String, c: Class<T>): T? {
    return try {
        adapter(c).lenient().fromJson(json)
    } catch (exception: Exception) {
        if (AppGlobals.instance.buildConfig.isDebug)
            null
        else
            throw exception
    }
}


/**
 * Works like MoshiUtil.fromJsonGeneric but needs an explicit Moshi.
 */
inline fun <T : Any> Moshi.fromJsonGeneric(json: String, rawType: Type, vararg typeArgs: Type): T {
    val type = Types.newParameterizedType(rawType, *typeArgs)
    val adapter = adapter<Any>(type)
    return adapter.fromJson(json)!! as T
}


/**
 * With no typeArgs, T's class is used; otherwise the type becomes T<typeArgs>.
 */
inline fun <reified T : Any> Moshi.toJson2(obj: T?, vararg typeArgs: Type = emptyArray()): String {
    val adapter = if (typeArgs.isEmpty()) {
        adapter(T::class.java)
    } else {
        val type = Types.newParameterizedType(T::class.java, *typeArgs)
        adapter<T>(type)
    }
    return adapter.toJson(obj)
}
