/*
 * Converts DmPassCommonPrecaution to and from a JSON object with the keys "title" and
 * "description". fromJson walks the object once, matching names against the options table and
 * reading known values through the shared string adapter. Each key it sees clears one bit of
 * mask0, and unknown keys are skipped. If both keys arrived it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic default-argument constructor, looked up by reflection once
 * and cached, passing the mask. toJson writes both keys in a fixed order.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmPassCommonPrecautionJsonAdapter(moshi: Moshi) :
    JsonAdapter<DmPassCommonPrecaution>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "description")

    /**
     * One non-null String adapter serves both keys, since both are read as non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(
            String::class.java, emptySet(), "title")

    /**
     * Volatile so a constructor cached by one thread is visible to others; threads that race here
     * only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DmPassCommonPrecaution>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DmPassCommonPrecaution").append(')')
        }

    override fun fromJson(reader: JsonReader): DmPassCommonPrecaution {
        var title: String? = null
        var description: String? = null
        // All bits start set; bit 0 stands for title and bit 1 for description, and a cleared bit
        // means that key was read.
        var mask0 = -1
        reader. beginObject()
        while (reader.hasNext ()) {
            when (reader. selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader. skipName()
                    reader.skipValue ()
                }
                0 -> {
                    title = stringAdapter. fromJson(reader)
                    // An explicit JSON null is rejected here instead of being treated like a
                    // missing key.
                    if (title === null) {
                        throw Util.unexpectedNull (
                            "title", "title", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description === null) {
                        throw Util.unexpectedNull(
                            "description", "description", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Example: with both keys the mask is -1 & ~1 & ~2 = ~3, so the direct call runs; with
        // only title it stays ~1, with bit 1 set.
        if (mask0 == 0x3.inv()) {
        // All parameters
        return DmPassCommonPrecaution(
          title=title!!,
          description=description!!
        )
      } else {
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
            DmPassCommonPrecaution::class.java.getDeclaredConstructor(String::class.java,String::class.java,Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
        title,description,
        mask0,
        null)
      }
  }

    override fun toJson(writer: JsonWriter, precaution: DmPassCommonPrecaution?) {
        if (precaution === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
        }
        writer. beginObject()
        writer.name("title")
        stringAdapter.toJson(writer,   precaution.title)
        writer.name("description")
        stringAdapter.toJson(writer,   precaution.description)
        writer. endObject()
    }
}
