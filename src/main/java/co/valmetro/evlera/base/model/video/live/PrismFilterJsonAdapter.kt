/*
 * Converts PrismFilter objects to and from JSON objects with eleven named fields, reusing one
 * Moshi adapter per value type (string, long, boolean) across all fields. Reading matches each
 * name against a prebuilt options table and records in a bitmask which fields appeared. It then
 * uses the plain constructor when every field was seen, or a reflectively found defaults
 * constructor, cached for later calls, when any was missing. Writing emits every field in a fixed
 * order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PrismFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrismFilter>() {

    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns 0 for
     * itemId up to 10 for coverageCode, and the bit cleared for index i is 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "version", "title", "type", "resourceUrl", "thumbnailUrl", "previewUrl", "checksum", "recommendFlag", "testFlag", "coverageCode")

    /**
     * One string adapter handles all eight string fields, both when reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "itemId"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "version"
    )

    /**
     * Shared by recommendFlag and testFlag.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "recommendFlag"
    )

    /**
     * Holds the defaults constructor after its first lookup; being volatile, a reference stored by
     * one thread is visible to others reading it.
     */
    @Volatile
    private var constructorRef: Constructor<PrismFilter>? = null

    override fun fromJson(reader: JsonReader): PrismFilter {
        var itemId: String? = null
        // Primitive slots start at 0L and false rather than null, so the defaults constructor,
        // whose parameters are primitive long and boolean, can still receive them when those
        // fields are absent; the mask makes it ignore these values.
        var version: Long? = 0L
        var title: String? = null
        var type: String? = null
        var resourceUrl: String? = null
        var thumbnailUrl: String? = null
        var previewUrl: String? = null
        var checksum: String? = null
        var recommendFlag: Boolean? = false
        var testFlag: Boolean? = false
        var coverageCode: String? = null

        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known field throws at once via unexpectedNull instead of
                    // being stored.
                    itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                    // Clearing bit 0 marks itemId as read; a repeated name clears the same bit
                    // again, and the later value overwrites the earlier one.
                    mask = mask and 1.inv()
                }
                1 -> {
                    version = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    resourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceUrl", "resourceUrl", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    previewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewUrl", "previewUrl", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum", "checksum", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    recommendFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendFlag", "recommendFlag", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    testFlag = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testFlag", "testFlag", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    coverageCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverageCode", "coverageCode", reader)
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Names outside options give -1; the name and then its whole value are
                    // skipped, so the reader stays positioned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits cleared (-1 and 2047.inv()), meaning all eleven
        // fields were read, so the non-null assertions below hold. If only coverageCode were
        // missing, mask would be -2048 or 1024 = -1024, taking the else branch.
        return if (mask == -2048) {
            PrismFilter(
                itemId = itemId!!,
                version = version!!,
                title = title!!,
                type = type!!,
                resourceUrl = resourceUrl!!,
                thumbnailUrl = thumbnailUrl!!,
                previewUrl = previewUrl!!,
                checksum = checksum!!,
                recommendFlag = recommendFlag!!,
                testFlag = testFlag!!,
                coverageCode = coverageCode!!
            )
        } else {
            // Looks up the Kotlin synthetic defaults constructor: the eleven property types in
            // declaration order, then an int mask and the default constructor marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PrismFilter> = constructorRef
                ?: PrismFilter::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Arguments must follow the same order as the parameter types above; set bits in mask
            // make the constructor use declared defaults for those slots, and the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                itemId,
                version,
                title,
                type,
                resourceUrl,
                thumbnailUrl,
                previewUrl,
                checksum,
                recommendFlag,
                testFlag,
                coverageCode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrismFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven fields are always written, in the same order as the options table, including
        // ones equal to their defaults.
        writer.beginObject()
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("version")
        longAdapter.toJson(writer, value_.version)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("resourceUrl")
        stringAdapter.toJson(writer, value_.resourceUrl)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("checksum")
        stringAdapter.toJson(writer, value_.checksum)
        writer.name("recommendFlag")
        booleanAdapter.toJson(writer, value_.recommendFlag)
        writer.name("testFlag")
        booleanAdapter.toJson(writer, value_.testFlag)
        writer.name("coverageCode")
        stringAdapter.toJson(writer, value_.coverageCode)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(PrismFilter).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter").append('(').append("PrismFilter").append(')')
    }
}
