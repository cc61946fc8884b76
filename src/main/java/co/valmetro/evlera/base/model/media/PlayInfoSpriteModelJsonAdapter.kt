/*
 * Reads and writes a PlayInfoSpriteModel as a JSON object with eleven named properties through
 * Moshi. fromJson matches each incoming name to its index in options, decodes the value with the
 * shared String or Int adapter and clears that index's bit in mask0, skipping names it does not
 * know. When every one of bits 0 to 10 has been cleared it calls the primary constructor directly;
 * otherwise it passes the values and mask0 to the default-argument constructor, which is looked up
 * by reflection once and cached in constructorRef. toJson writes all eleven properties back in the
 * same fixed order.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PlayInfoSpriteModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlayInfoSpriteModel>() {
    /**
     * The position of each name here is the index selectName returns, the when branch that handles
     * it and the mask0 bit it clears, so "type" is 0 and "source" is 10; inserting or reordering a
     * name shifts all three at once.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "totalPage",
            "rowCount",
            "columnCount",
            "intervalType",
            "interval",
            "thumbnailWidth",
            "thumbnailHeight",
            "allThumbnailCount",
            "sourcePatternType",
            "source",
        )

    /**
     * This one String adapter serves all four string properties, even though it is requested under
     * the name "type".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This one Int adapter serves all seven int properties, even though it is requested under the
     * name "totalPage".
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "totalPage")

    @Volatile
    private var constructorRef: Constructor<PlayInfoSpriteModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlayInfoSpriteModel)"

    override fun fromJson(reader: JsonReader): PlayInfoSpriteModel {
        var _reader: JsonReader = reader
        var type: String? = null
        // These zeros and the nulls above are only placeholders: a property whose bit is still set
        // is ignored by the default-argument constructor, which uses its declared default instead.
        var totalPage: Int? = 0
        var rowCount: Int? = 0
        var columnCount: Int? = 0
        var intervalType: String? = null
        var interval: Int? = 0
        var thumbnailWidth: Int? = 0
        var thumbnailHeight: Int? = 0
        var allThumbnailCount: Int? = 0
        var sourcePatternType: String? = null
        var source: String? = null
        // One bit per property, cleared once that property has been read.
        var mask0 = -1
        _reader.beginObject()
        while (_reader.hasNext()) {
            // selectName gives the index of a name found in options, or -1 without consuming the
            // name, which is why the unknown branch calls skipName before skipValue.
            when (_reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here through Util.unexpectedNull, which throws with
                    // the property name and reader path instead of falling back to a default; the
                    // bit is cleared only after a non-null value is stored, and a repeated key
                    // simply overwrites the earlier value.
                    type = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        _reader,
                    )
                    // Clearing bit 0 turns -1 into -2; each later branch clears its own bit in the
                    // same way.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    totalPage = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "totalPage",
                        "totalPage",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    rowCount = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "rowCount",
                        "rowCount",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    columnCount = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "columnCount",
                        "columnCount",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    intervalType = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "intervalType",
                        "intervalType",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    interval = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "interval",
                        "interval",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    thumbnailWidth = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "thumbnailWidth",
                        "thumbnailWidth",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    thumbnailHeight = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "thumbnailHeight",
                        "thumbnailHeight",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    allThumbnailCount = intAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "allThumbnailCount",
                        "allThumbnailCount",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    sourcePatternType = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "sourcePatternType",
                        "sourcePatternType",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    source = stringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull(
                        "source",
                        "source",
                        _reader,
                    )
                    mask0 = mask0 and (1 shl 10).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Clearing bits 0 to 10 of -1 leaves 0xFFFFF800, which is -2048, so this holds only when
        // all eleven names appeared; the casts below cannot fail because a cleared bit means a
        // non-null value was stored. If only "source" is missing, bit 10 stays set, mask0 is -1024
        // and the reflective path is taken.
        if (mask0 == -2048) {
            // All eleven properties were present.
            return PlayInfoSpriteModel(
                type = type as String,
                totalPage = totalPage as Int,
                rowCount = rowCount as Int,
                columnCount = columnCount as Int,
                intervalType = intervalType as String,
                interval = interval as Int,
                thumbnailWidth = thumbnailWidth as Int,
                thumbnailHeight = thumbnailHeight as Int,
                allThumbnailCount = allThumbnailCount as Int,
                sourcePatternType = sourcePatternType as String,
                source = source as String,
            )
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<PlayInfoSpriteModel> = this.constructorRef
            ?: PlayInfoSpriteModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The arguments must follow the lookup's parameter types in order: the eleven properties,
        // then mask0, whose set bits tell the constructor which parameters take their defaults,
        // then null for the marker parameter. With mask0 at -1024, only source is defaulted.
        return localConstructor.newInstance(
            type,
            totalPage,
            rowCount,
            columnCount,
            intervalType,
            interval,
            thumbnailWidth,
            thumbnailHeight,
            allThumbnailCount,
            sourcePatternType,
            source,
            mask0,
            null,
        )
    }

    /**
     * A null value throws here; callers that need a JSON null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PlayInfoSpriteModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written on every call, in options order, whether or not a value
        // equals its default.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("totalPage")
        intAdapter.toJson(writer, value.totalPage)
        writer.name("rowCount")
        intAdapter.toJson(writer, value.rowCount)
        writer.name("columnCount")
        intAdapter.toJson(writer, value.columnCount)
        writer.name("intervalType")
        stringAdapter.toJson(writer, value.intervalType)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.name("thumbnailWidth")
        intAdapter.toJson(writer, value.thumbnailWidth)
        writer.name("thumbnailHeight")
        intAdapter.toJson(writer, value.thumbnailHeight)
        writer.name("allThumbnailCount")
        intAdapter.toJson(writer, value.allThumbnailCount)
        writer.name("sourcePatternType")
        stringAdapter.toJson(writer, value.sourcePatternType)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }
}
