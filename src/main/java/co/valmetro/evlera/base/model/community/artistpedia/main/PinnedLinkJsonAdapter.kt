/*
 * Converts PinnedLink to and from a JSON object with keys "title" and "data", passing each value
 * to a delegate adapter from the Moshi instance. fromJson records in a bit mask which keys it
 * read. When both keys appeared, it calls the two-argument constructor; otherwise it calls a
 * constructor found by reflection that takes the mask, so absent values get their defaults, and
 * caches that constructor after the first lookup. toJson writes both keys and rejects a null
 * value.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/*ktlint-disable max-line-length*/
internal class PinnedLinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PinnedLink>() {
    /**
     * Index order matters here: selectName returns 0 for "title", 1 for "data" and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    private val nullablePinnedLinkDataAdapter: JsonAdapter<PinnedLinkData?> =
        moshi.adapter(
            PinnedLinkData::class.java,
            emptySet(),
            "data",
        )

    @Volatile
    private var constructorRef: Constructor<PinnedLink>? = null

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("PinnedLink").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PinnedLink {
        var title: String? = null
        var data: PinnedLinkData? = null
        // All bits start set; clearing bit 0 marks "title" as read and clearing bit 1 marks
        // "data", so each bit still set tells the constructor to default that parameter.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "title" throws Moshi's unexpected-null exception rather than
                    // being stored.
                    title =
                        stringAdapter.fromJson(
                            reader,
                        ) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    data = nullablePinnedLinkDataAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are clear; if only "title" was read, the mask is
        // 0xfffffffe and the branch below fills in the default for data.
        if (mask == 0xfffffffc.toInt()) {
            return PinnedLink(
                title as kotlin.String,
                data,
            )
        } else {
            val localConstructor = this.constructorRef
            @Suppress("LocalVariableName")
            val finalTitle = title as kotlin.String?
            return (
                localConstructor
                    ?: PinnedLink::class.java.getDeclaredConstructor(
                        kotlin.String::class.java,
                        PinnedLinkData::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            ).newInstance(
                finalTitle,
                data,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PinnedLink?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("data")
        nullablePinnedLinkDataAdapter.toJson(writer, value.data)

        writer.endObject()
    }
}
