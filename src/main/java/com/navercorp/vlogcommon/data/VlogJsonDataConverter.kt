/*
 * Holds the table linking each custom data type label to its model class, plus a JsonReader
 * extension that reads any JSON value into plain Kotlin collections and primitives. The table
 * feeds the polymorphic custom-data adapter, and the extension lets the unknown-field adapter
 * collect keys that no property claims.
 */
package com.navercorp.vlogcommon.data

import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.components.VlogBlogCustomData
import com.navercorp.vlogcommon.data.models.components.VlogBookCustomData
import com.navercorp.vlogcommon.data.models.components.VlogDateCustomData
import com.navercorp.vlogcommon.data.models.components.VlogMovieCustomData
import com.navercorp.vlogcommon.data.models.components.VlogNewsCustomData
import com.navercorp.vlogcommon.data.models.components.VlogOglinkCustomData
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.data.models.components.VlogShoppingCustomData
import com.navercorp.vlogcommon.data.models.components.VlogVibeCustomData
import com.squareup.moshi.JsonReader

/**
 * Keys are the values expected in a custom data object's "type" field. Labels absent here are not
 * registered as subtypes.
 */
internal val customDataMap: Map<String, Class<out VlogCustomData>> = hashMapOf(
    "place" to VlogPlaceCustomData::class.java,
    "shopping" to VlogShoppingCustomData::class.java,
    "oglink" to VlogOglinkCustomData::class.java,
    "book" to VlogBookCustomData::class.java,
    "movie" to VlogMovieCustomData::class.java,
    "news" to VlogNewsCustomData::class.java,
    "date" to VlogDateCustomData::class.java,
    "blog" to VlogBlogCustomData::class.java,
    "vibe" to VlogVibeCustomData::class.java,
)

/*
 * JSON 값을 List/Map/기본형으로 읽는다.
 * filterlist에 있는 키는 "version"을 제외하고 건너뛴다.
 */
internal fun JsonReader.readJsonValueNoMapException(filterlist: List<String>? = null): Any? {
    return when (peek()) {
        JsonReader.Token.BEGIN_ARRAY -> {
            val list = mutableListOf<Any?>()
            beginArray()
            while (hasNext()) {
                // Nested values are read with no filter, so only the keys of the outermost object
                // are ever skipped.
                list.add(readJsonValueNoMapException(null))
            }
            endArray()
            list
        }
        JsonReader.Token.BEGIN_OBJECT -> {
            val map = hashMapOf<String, Any?>()
            beginObject()
            while (hasNext()) {
                val k = nextName()
                if (filterlist != null && filterlist.contains(k) && k != "version") {
                    skipValue()
                    continue
                }
                val v = readJsonValueNoMapException(null)
                // A repeated key keeps the last value read.
                map[k] = v
            }
            endObject()
            map
        }
        JsonReader.Token.STRING -> nextString()
        // Every number comes back as a Double, so an integer 5 is stored as 5.0.
        JsonReader.Token.NUMBER -> nextDouble()
        JsonReader.Token.BOOLEAN -> nextBoolean()
        // A JSON null becomes a null list item or map value.
        JsonReader.Token.NULL -> nextNull<Any>()
        else -> {
            throw IllegalStateException("Expected a value but was " + peek() + " at path " + path)
        }
    }
}
