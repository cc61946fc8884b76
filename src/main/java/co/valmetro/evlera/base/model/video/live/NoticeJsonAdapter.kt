/*
 * Reads and writes Notice as a JSON object of five keys, reusing one Long adapter for videoId and
 * updatedAt and one String adapter for label and locale. fromJson skips unknown keys, rejects
 * explicit nulls through unexpectedNull and clears one mask bit per key it finds. With every key
 * present it calls the Notice constructor directly; otherwise it passes the mask to a cached
 * reflective constructor so that Notice's defaults fill in the absent keys. toJson writes all five
 * keys in declaration order.
 */
package co.valmetro.evlera.base.model.video.live

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class NoticeJsonAdapter(moshi: Moshi) : JsonAdapter<Notice>() {

  @Volatile
  private var constructorRef: Constructor<Notice>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("videoId", "label", "defaultYn",
      "locale", "updatedAt")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "videoId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "defaultYn")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Notice").append(')')
  }

  override fun fromJson(reader: JsonReader): Notice {
    // Primitive slots start at 0L or false so they can be handed to the reflective constructor
    // when their key is absent, and that constructor ignores them because their mask bit is still
    // set.
    var videoId: Long? = 0L
    var label: String? = null
    var defaultYn: Boolean? = false
    var locale: String? = null
    var updatedAt: Long? = 0L
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    // A duplicate key overwrites the earlier value but clears the same bit, so it does not change
    // which constructor is chosen.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          videoId = longAdapter.fromJson(reader)
          if (videoId == null) {
            throw unexpectedNull("videoId", "videoId", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw unexpectedNull("label", "label", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          defaultYn = booleanAdapter.fromJson(reader)
          if (defaultYn == null) {
            throw unexpectedNull("defaultYn", "defaultYn", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          locale = stringAdapter.fromJson(reader)
          if (locale == null) {
            throw unexpectedNull("locale", "locale", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          updatedAt = longAdapter.fromJson(reader)
          if (updatedAt == null) {
            throw unexpectedNull("updatedAt", "updatedAt", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only videoId and label leaves 0xfffffffc, so defaultYn, locale and
    // updatedAt take their defaults of false, an empty string and 0.
    if (mask == 0xffffffe0.toInt()) {
      return Notice(
          videoId!!,
          label as String,
          defaultYn!!,
          locale as String,
          updatedAt!!
      )
    }
    // The constructor is looked up once and cached, and concurrent first calls may each look it
    // up, which yields the same constructor.
    var localConstructor = constructorRef
    if (localConstructor == null) {
      localConstructor = Notice::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        videoId,
        label,
        defaultYn,
        locale,
        updatedAt,
        mask,
        null
    )
  }

  /**
   * A null Notice is refused here, so callers that want null output must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Notice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoId")
    longAdapter.toJson(writer, value_.videoId)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("defaultYn")
    booleanAdapter.toJson(writer, value_.defaultYn)
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
