/*
 * Handles every List type so that a JSON null reads as an empty list instead of null; other input
 * and all writing go to the adapter Moshi would pick next.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ListJsonAdapter<T>(listType: Class<T>, type: Type, annotations: Set<Annotation>?, moshi: Moshi) :
    JsonAdapter<List<T>?>() {

    /**
     * Passing FACTORY makes the lookup skip this factory, so the delegate is not another
     * ListJsonAdapter.
     */
    val delegate: JsonAdapter<List<T>?> = moshi.nextAdapter(FACTORY, type, annotations)

    override fun fromJson(reader: JsonReader): List<T>? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it.
            reader.nextNull<Any>()
            return emptyList()
        }
        return delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: List<T>?) {
        delegate.toJson(writer, value)
    }

    companion object {
        val FACTORY = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>?, moshi: Moshi): JsonAdapter<*>? {
                // getRawType strips type arguments, so a List of any element type matches, but a
                // declared ArrayList does not.
                val rawType = Types.getRawType(type)
                if (rawType != List::class.java) {
                    return null
                }
                @Suppress("UNCHECKED_CAST")
                return ListJsonAdapter(rawType as Class<Any?>, type, annotations, moshi)
            }
        }
    }
}
