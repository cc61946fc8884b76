/*
 * Reads configuration values from the Gpop instance for the given context, keyed by the receiver's
 * path, and fetches the instance again on every call. Every reader except getLong passes its
 * default or class straight to Gpop. getLong reads the value as a string and parses it itself.
 */
package co.valmetro.evlera.base.android.extensions

import android.content.Context
import co.valmetro.evlera.base.generated.GpopValue
import com.naver.support.gpop.Gpop

fun <T> GpopValue.getObject(context: Context, cls: Class<T>?): T {
    val instance = Gpop.get(context)

    return instance.getObject(this.path, cls)
}

fun GpopValue.getBoolean(context: Context, defaultValue: Boolean): Boolean {
    val instance = Gpop.get(context)

    return instance.getBoolean(this.path, defaultValue)
}

fun GpopValue.getDouble(context: Context, defaultValue: Double): Double {
    val instance = Gpop.get(context)

    return instance.getDouble(this.path, defaultValue)
}

fun GpopValue.getInt(context: Context, defaultValue: Int): Int {
    val instance = Gpop.get(context)

    return instance.getInt(this.path, defaultValue)
}

fun <T> GpopValue.getList(context: Context, cls: Class<T>): List<T> {
    val instance = Gpop.get(context)

    return instance.asArray(this.path, cls)
}

fun GpopValue.getLong(context: Context, defaultValue: Long): Long {
    return try {
        val instance = Gpop.get(context)
        // A value such as "12a" makes toLong throw NumberFormatException; that, or any failure in
        // the read, returns defaultValue.
        instance.asString(this.path).toLong()
    } catch (t: Throwable) {
        defaultValue
    }
}

fun GpopValue.getString(context: Context): String {
    val instance = Gpop.get(context)

    return instance.asString(this.path)
}
