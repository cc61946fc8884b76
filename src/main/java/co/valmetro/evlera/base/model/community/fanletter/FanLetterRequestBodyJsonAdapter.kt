/*
 * Converts FanLetterRequestBody to and from a JSON object with five keys, using four delegate
 * adapters fetched once from the Moshi instance. fromJson matches each key by its index in options
 * and records in a bitmask which defaulted fields it saw. After endObject it enforces the two
 * required fields and then calls either the plain constructor or the defaults constructor, which
 * is cached in constructorRef. toJson writes all five keys in a fixed order through the same
 * delegates.
 */
package co.valmetro.evlera.base.model.community.fanletter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class FanLetterRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterRequestBody>() {

  /**
   * The when branches in fromJson switch on this index order, so reordering the names means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body", "ddayTitle",
      "photo", "targetMemberId", "sourceImageUrls")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "body")

  private val fanLetterRequestPhotoAdapter: JsonAdapter<FanLetterRequestPhoto> =
      moshi.adapter(FanLetterRequestPhoto::class.java, emptySet(), "photo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetMemberId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sourceImageUrls")

  @Volatile
  private var constructorRef: Constructor<FanLetterRequestBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"FanLetterRequestBody"})"

  override fun fromJson(reader: JsonReader): FanLetterRequestBody {
    var body: String? = null
    var ddayTitle: String? = null
    var photo: FanLetterRequestPhoto? = null
    var targetMemberId: String? = null
    var sourceImageUrls: List<String>? = null
    // Bits left set mark parameters that keep their default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name yields -1 and its value is discarded; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          ddayTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        // An explicit JSON null for photo or targetMemberId throws here, while an absent key
        // throws only after the whole object has been read.
        2 -> {
          photo = fanLetterRequestPhotoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "photo", "photo", reader)
        }
        3 -> {
          targetMemberId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "targetMemberId", "targetMemberId", reader)
        }
        // sourceImageUrls has no default value, so it takes no mask bit, and a missing key passes
        // null.
        4 -> {
          sourceImageUrls = nullableListOfStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 were both cleared, so body and ddayTitle were both present. If only
    // body was present, mask0 is -2, and the bit still set tells the defaults constructor to use
    // ddayTitle's default.
    if (mask0 == -4) {
      return FanLetterRequestBody(
          body = body,
          ddayTitle = ddayTitle,
          photo = photo ?: throw Util.missingProperty("photo", "photo", reader),
          targetMemberId = targetMemberId ?: throw Util.missingProperty("targetMemberId",
              "targetMemberId", reader),
          sourceImageUrls = sourceImageUrls
      )
    } else {
      // Kotlin's defaults constructor takes the five fields, then the int mask, then a marker
      // argument, which is passed as null below.
      val localConstructor: Constructor<FanLetterRequestBody> =
          this.constructorRef ?: FanLetterRequestBody::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, FanLetterRequestPhoto::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          body,
          ddayTitle,
          photo ?: throw Util.missingProperty("photo", "photo", reader),
          targetMemberId ?: throw Util.missingProperty("targetMemberId", "targetMemberId",
              reader),
          sourceImageUrls,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; every key is written, and whether null
   * values appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: FanLetterRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("ddayTitle")
    nullableStringAdapter.toJson(writer, value.ddayTitle)
    writer.name("photo")
    fanLetterRequestPhotoAdapter.toJson(writer, value.photo)
    writer.name("targetMemberId")
    stringAdapter.toJson(writer, value.targetMemberId)
    writer.name("sourceImageUrls")
    nullableListOfStringAdapter.toJson(writer, value.sourceImageUrls)
    writer.endObject()
  }
}
