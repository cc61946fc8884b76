/*
 * Reads a JSON null as an empty string; other tokens go to nextString, which also accepts numbers.
 */
package co.valmetro.evlera.base.android.util.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

class NullStringAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): String = if (reader.peek() == JsonReader.Token.NULL) {
        // The null token must be consumed, or the reader would stall on it.
        reader.nextNull<Any>()
        ""
    } else {
        reader.nextString()
    }
}
