/*
 * Reads and writes DmPassManagement as JSON, with one delegate adapter per property: a nullable
 * Page, a list of DmRoom, a Long and a nullable DmPassCommonPrecaution. fromJson records in mask0
 * which of the four keys appeared. It rejects null for data and totalCount but accepts it for
 * paging and commonPrecaution. A complete object goes through the primary constructor. If any key
 * is missing, the reflective default-argument constructor runs, so the data class defaults fill
 * the gaps. toJson always emits all four names in declaration order.
 */
package co.valmetro.evlera.base.model.directmessage

import co.valmetro.evlera.base.model.response.Page
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DmPassManagementJsonAdapter(moshi: Moshi) :
    JsonAdapter<DmPassManagement>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("paging", "data", "totalCount", "commonPrecaution")

    private val nullablePageAdapter: JsonAdapter<Page?> =
            moshi.adapter(
            Page::class.java, emptySet(), "paging")

    private val listOfDmRoomAdapter: JsonAdapter<List<DmRoom>> =
            moshi.adapter(
            Types.newParameterizedType(List::class.java, DmRoom ::class.java), emptySet(), "data")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(
            Long::class.java, emptySet(), "totalCount")

    private val nullableDmPassCommonPrecautionAdapter: JsonAdapter<DmPassCommonPrecaution?> =
            moshi.adapter(
            DmPassCommonPrecaution::class.java, emptySet(), "commonPrecaution")

    @Volatile
    private var constructorRef: Constructor<DmPassManagement>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("DmPassManagement"). append(')')
        }

    override fun fromJson(reader: JsonReader): DmPassManagement {
        var paging: Page? = null
        var data_: List<DmRoom>? = null
        // When the key is absent its bit stays set, so the constructor's default replaces whatever
        // value is passed here.
        var totalCount: Long? = 0
        var commonPrecaution: DmPassCommonPrecaution? = null
        // Bits 0 to 3 follow the order of options; a cleared bit marks a key that was read, even
        // when its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader. selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader. skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check: an explicit null is a valid value here and still counts as
                    // present.
                    paging = nullablePageAdapter.fromJson (reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    data_ = listOfDmRoomAdapter.fromJson(reader)
                    // A JSON null for the list fails at once instead of falling back to the
                    // empty-list default.
                    if (data_ === null) {
                        throw Util.unexpectedNull ("data_", "data", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    totalCount = longAdapter.fromJson (reader)
                    if (totalCount === null) {
                        throw Util.unexpectedNull("totalCount", "totalCount", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    commonPrecaution = nullableDmPassCommonPrecautionAdapter.fromJson (reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject ()
        // Example: JSON with only data and totalCount leaves mask0 = ~0x6, with bits 0 and 3 set,
        // so paging and commonPrecaution take their null defaults through the reflective path.
        if (mask0 == 0xf.inv()) {
        // All parameters
        return DmPassManagement(
          paging=paging,
          data=data_!!,
          totalCount=totalCount!!,
          commonPrecaution=commonPrecaution
        )
      } else {
        // The parameter types must match the synthetic constructor exactly: the four properties,
        // with totalCount as a primitive long, then the int mask and the marker; any mismatch
        // makes getDeclaredConstructor throw NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
            DmPassManagement::class.java.getDeclaredConstructor(Page::class.java,List::class.java,Long::class.javaPrimitiveType,DmPassCommonPrecaution::class.java,  Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
        paging,data_,
        totalCount,
        commonPrecaution,
        mask0,
        null)
      }
  }

    override fun toJson(writer: JsonWriter, management: DmPassManagement?) {
        if (management === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." ) }
        writer. beginObject()

        writer.name ("paging" )
        nullablePageAdapter.toJson(writer,   management.paging)
        writer.name ("data" )
        listOfDmRoomAdapter.toJson(writer,   management.data)
        writer.name ("totalCount" )
        longAdapter.toJson(writer,   management.totalCount)
        writer.name ("commonPrecaution" )
        nullableDmPassCommonPrecautionAdapter.toJson(writer,   management.commonPrecaution)
        writer. endObject()
    }
}
