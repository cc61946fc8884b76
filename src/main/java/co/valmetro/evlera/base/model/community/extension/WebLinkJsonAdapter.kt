/*
 * Turns a JSON object with "type" and "url" keys into a WebLink, and a WebLink back into such an
 * object. fromJson tracks which keys appeared in a bit mask. When both appear it calls the
 * constructor directly; otherwise it calls the defaults constructor through reflection so that
 * WebLink's own default values fill the gaps.
 */
package co.valmetro.evlera.base.model.community.extension

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebLink>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "url")

  private val nullableWebLinkTypeAdapter: JsonAdapter<WebLinkType?> =
      moshi.adapter(WebLinkType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<WebLink>? = null

  override fun fromJson(reader: JsonReader): WebLink {
    var type: WebLinkType? = null
    var url: String? = null
    // Starts with all bits set, and each field that is read clears its bit: type is bit 0 and url
    // is bit 1. Reading both gives -1 and ~1 and ~2, which is -4.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
           type = nullableWebLinkTypeAdapter.fromJson(reader)
           mask = mask and 0x1.inv()
        }
        1 -> {
           // A JSON null for url throws instead of falling back to the default, because the
           // property is non-null.
           url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
           mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is -4 only when both keys were present. This holds even if type was an explicit
    // JSON null, so that null is kept.
    return if (mask == 0x0000000-4) {
      @Suppress("UNCHECKED_CAST")
      WebLink(
        type = type,
        url = url as String
      )
    } else {
      // The constructor lookup is cached in a volatile field so it happens once per adapter. Two
      // threads racing here just store the same constructor.
      val localConstructor: Constructor<WebLink> = this.constructorRef ?:
          WebLink::class.java.getDeclaredConstructor(WebLinkType::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in the mask tell the constructor which arguments to replace with defaults. For
      // example, JSON with only url gives mask -3, so bit 0 stays set and type becomes
      // INTERNAL_WEBLINK.
      localConstructor.newInstance(
          type,
          url,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WebLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableWebLinkTypeAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(WebLink)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("WebLink").append(')') }
}
