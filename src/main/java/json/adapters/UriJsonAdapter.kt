/*
 * Converts android.net.Uri to and from its JSON string form, with a factory that returns a new
 * instance only when the requested type is exactly Uri.
 */
package json.adapters

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

class UriJsonAdapter : JsonAdapter<Uri>() {
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Uri {
        // nextString also accepts a number token and returns its text, but a null token throws
        // instead of giving null.
        return Uri.parse(reader.nextString())
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Uri?) {
        // A null Uri is written as JSON null, because value with a null String emits null.
        writer.value(value?.toString())
    }

    override fun toString(): String {
        return "JsonAdapter(Uri)"
    }

    companion object {
        /**
         * Annotations are ignored; only the type decides.
         */
        val FACTORY = JsonAdapter.Factory { type, set, moshi ->
            createFactory(type, set, moshi)
        }

        private fun createFactory(type: Type, set: Set<Annotation?>?, moshi: Moshi?): JsonAdapter<*>? {
            return if (type == Uri::class.java) {
                UriJsonAdapter()
            } else null
        }
    }
}
