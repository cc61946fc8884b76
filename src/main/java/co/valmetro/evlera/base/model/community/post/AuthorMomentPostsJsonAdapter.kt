/*
 * Converts AuthorMomentPosts to and from JSON with Moshi, reading paging through a nullable Page
 * adapter and data through a list-of-Post adapter. fromJson tracks which keys are present in a bit
 * mask. When both keys are present it calls the primary constructor; otherwise the cached
 * synthetic constructor fills in the defaults.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.response.Page
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.internal.Util

class AuthorMomentPostsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorMomentPosts>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paging",
        "data"
    )
    private val nullablePageAdapter = moshi.adapter<Page?>(
        Page::class.java, emptySet(), "paging"
    )
    private val listOfPostAdapter = moshi.adapter<List<Post>>(
        Types.newParameterizedType(
            MutableList::class.java, Post::class.java
        ),
        emptySet(), "data"
    )

    @Volatile
    private var constructorRef: Constructor<AuthorMomentPosts>? = null
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AuthorMomentPosts").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthorMomentPosts {
        var paging: Page? = null
        // Stays null unless the data key appears, and in that case the defaults constructor
        // substitutes the empty list.
        var data: List<Post>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paging = nullablePageAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // An explicit JSON null for data is an error, because the property is
                    // non-null; it fails through Util.unexpectedNull instead of taking the
                    // default.
                    data = listOfPostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared, so data was read and the cast cannot
        // meet a null.
        if (mask == 0xfffffffc.toInt()) {
           return AuthorMomentPosts(
             paging,
               data as List<Post>
           )
        }
        // Looked up once by its parameter types, including the int mask and
        // DefaultConstructorMarker, then stored in constructorRef.
        val localConstructor: Constructor<AuthorMomentPosts> = this.constructorRef
            ?: AuthorMomentPosts::class.java.getDeclaredConstructor(
                Page::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).apply { this@AuthorMomentPostsJsonAdapter.constructorRef = this }
        // Example: {"paging":{...}} alone leaves the mask at 0xfffffffd, and because bit 1 is
        // still set, data gets the default empty list.
        return localConstructor.newInstance(
            paging,
            data,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthorMomentPosts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paging")
        nullablePageAdapter.toJson(writer, value_.paging)
        writer.name("data")
        listOfPostAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
