/*
 * Provides a Moshi factory that wraps the next adapter for primitive boolean in
 * BooleanValueAdapter, so quoted booleans can be read.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class BooleanJsonAdapter {
    companion object {
        val FACTORY = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation?>?, moshi: Moshi): JsonAdapter<*>? {
                // Boxed java.lang.Boolean is a different class from the primitive, so it falls
                // through to other factories.
                if (type != Boolean::class.javaPrimitiveType) return null

                val delegate: JsonAdapter<Any?> = moshi.nextAdapter(this, type, annotations)
                return BooleanValueAdapter(delegate)
            }
        }
    }
}
