/*
 * Installs NumberJsonAdapter for requests of exactly Any and holds the number parsing that adapter
 * uses.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import kotlin.math.ceil

class ObjectJsonAdapter {

    companion object {
        val FACTORY = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation?>?, moshi: Moshi): JsonAdapter<*>? {
                // Only the exact class Any matches.
                if (type != Any::class.java) return null

                val delegate: JsonAdapter<Any?> = moshi.nextAdapter(this, Any::class.java, annotations)
                return NumberJsonAdapter(delegate)
            }
        }

        /**
         * Long is tried first: "42" becomes 42L, while "42.0", "1e3" or a value past the Long
         * range becomes Double.
         */
        fun parseNumber(number: String): Any {
            return when {
                number.toLongOrNull() != null -> number.toLong()
                else -> number.toDouble()
            }
        }
    }
}
