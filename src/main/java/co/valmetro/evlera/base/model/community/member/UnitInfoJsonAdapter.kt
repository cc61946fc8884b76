/*
 * Converts UnitInfo to and from a JSON object with the keys name and officialImageUrls. fromJson
 * accepts the keys in any order, skips unknown keys and rejects explicit nulls. It marks each key
 * it sees by clearing a bit in mask0, and that mask decides between the direct constructor and a
 * cached reflective one that supplies defaults. toJson writes both keys in a fixed order.
 */
package co.valmetro.evlera.base.model.community.member

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class UnitInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnitInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("name", "officialImageUrls")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "officialImageUrls")

  @Volatile
  private var constructorRef: Constructor<UnitInfo>? = null

  override fun toString(): String =
      buildString(30) {
        append("GeneratedJsonAdapter(").append("UnitInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): UnitInfo {
    var name: String? = null
    var officialImageUrls: List<String>? = null
    // Bit 0 stands for name and bit 1 for officialImageUrls. A bit still set means its key was
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null name throws instead of falling back to the empty-string default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          officialImageUrls = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("officialImageUrls", "officialImageUrls", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"A"} leaves 0xfffffffe. The reflective constructor then gets bit 1 set,
    // so officialImageUrls defaults to an empty list while name stays A.
    return if (mask0 == 0xfffffffc.toInt()) {
      UnitInfo(
        name = name!!,
        officialImageUrls = officialImageUrls!!
      )
    } else {
      // Looked up on first need and stored in constructorRef. Because the field is volatile, other
      // threads can reuse the stored constructor.
      val localConstructor: Constructor<UnitInfo> = this.constructorRef ?:
          UnitInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(name, officialImageUrls, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, unitInfo: UnitInfo?) {
    if (unitInfo == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, unitInfo.name)
    writer.name("officialImageUrls")
    listOfStringAdapter.toJson(writer, unitInfo.officialImageUrls)
    writer.endObject()
  }
}
