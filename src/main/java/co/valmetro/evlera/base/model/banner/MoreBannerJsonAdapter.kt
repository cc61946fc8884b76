/*
 * Converts MoreBanner to and from a JSON object with the keys data and lastModifiedDate, handing
 * the banner list and the nullable Long to adapters taken from the Moshi instance once at
 * construction. fromJson records in a bit mask which keys it met. It builds through the primary
 * constructor when both keys were present, and otherwise through a reflected defaults constructor
 * cached in constructorRef. toJson always writes both keys.
 */
package co.valmetro.evlera.base.model.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class MoreBannerJsonAdapter(moshi: Moshi) : JsonAdapter<MoreBanner>() {
    /**
     * The key order here fixes the indexes selectName returns: 0 for data and 1 for
     * lastModifiedDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
        "lastModifiedDate")

    private val listOfBannerAdapter: JsonAdapter<List<Banner>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Banner::class.java), setOf(), "data")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            setOf(), "lastModifiedDate")

    @Volatile
    private var constructorRef: Constructor<MoreBanner>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MoreBanner").append(')')
    }

    override fun fromJson(reader: JsonReader): MoreBanner {
        var data: List<Banner>? = null
        var lastModifiedDate: Long? = null
        // Starts with all bits set. Reading data clears bit 0 and reading lastModifiedDate clears
        // bit 1, so when both keys are present the mask is 0xfffffffc.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = listOfBannerAdapter.fromJson(reader)
                    // An explicit JSON null for data is rejected here, whereas a missing data key
                    // goes to the defaults path.
                    if (data == null) {
                        throw Util.unexpectedNull("data_",
                            "data", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lastModifiedDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffc.toInt()) {
            return MoreBanner(data as List<Banner>, lastModifiedDate)
        } else {
            // Some properties were absent: use the synthetic defaults constructor
            val constructor = this.constructorRef
                    ?: MoreBanner::class.java.getDeclaredConstructor(List::class.java,
                            Long::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The set bits that remain tell the Kotlin defaults constructor which parameters were
            // absent; the last argument fills its marker parameter.
            return constructor.newInstance(data, lastModifiedDate, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MoreBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfBannerAdapter.toJson(writer, value.data)

        writer.name("lastModifiedDate")
        nullableLongAdapter.toJson(writer, value.lastModifiedDate)

        writer.endObject()
    }
}
