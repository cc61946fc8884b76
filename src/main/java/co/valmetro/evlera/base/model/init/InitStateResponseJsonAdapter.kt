/*
 * Reads and writes InitStateResponse as a JSON object with the keys gcc, qualityList and
 * localeLabelList. Each value is handled by an adapter taken from the Moshi instance at
 * construction. fromJson records in a bitmask which keys appeared. When all three were seen it
 * uses the plain constructor; otherwise it uses Kotlin's default-argument constructor, found by
 * reflection and cached, so missing keys take their declared defaults. toJson always writes all
 * three keys.
 */
package co.valmetro.evlera.base.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InitStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitStateResponse>() {
  /**
   * The index order here is what selectName returns, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gcc", "qualityList",
      "localeLabelList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gcc")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "qualityList")

  private val listOfLocaleLabelModelAdapter: JsonAdapter<List<LocaleLabelModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocaleLabelModel::class.java),
      emptySet(), "localeLabelList")

  @Volatile
  private var constructorRef: Constructor<InitStateResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("InitStateResponse").append(')') }

  override fun fromJson(reader: JsonReader): InitStateResponse {
    reader.beginObject()
    var gcc: String? = null
    var qualityList: List<Int>? = null
    var localeLabelList: List<LocaleLabelModel>? = null
    // All bits start set and each key read clears its own bit, so a bit still set means that
    // parameter should take its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than replaced by the default; only an
          // absent key falls back to it.
          gcc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gcc", "gcc", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          qualityList = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qualityList",
              "qualityList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localeLabelList = listOfLocaleLabelModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("localeLabelList", "localeLabelList", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were present; a duplicate
    // key just overwrites the value and clears the same bit again.
    if (mask0 == 0xfffffff8.toInt()) {
      return InitStateResponse(
          gcc = gcc as String,
          qualityList = qualityList as List<Int>,
          localeLabelList = localeLabelList as List<LocaleLabelModel>
      )
    } else {
      // This constructor takes the mask plus a marker argument; for example, if only gcc arrived,
      // the mask is 0xfffffffe, so bits 1 and 2 stay set and both lists take their empty defaults
      // while the null locals are ignored. The lookup is stored in the volatile field so later
      // calls skip reflection.
      val localConstructor: Constructor<InitStateResponse> = this.constructorRef ?: InitStateResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          gcc,
          qualityList,
          localeLabelList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InitStateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gcc")
    stringAdapter.toJson(writer, value_.gcc)
    writer.name("qualityList")
    listOfIntAdapter.toJson(writer, value_.qualityList)
    writer.name("localeLabelList")
    listOfLocaleLabelModelAdapter.toJson(writer, value_.localeLabelList)
    writer.endObject()
  }
}
