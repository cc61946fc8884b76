/*
 * Converts MainBannerContent to and from a JSON object with one key per string property. fromJson
 * matches keys by their position in options, rejects explicit nulls, and clears one bit of mask0
 * for each key it reads. If all seven keys appear it calls the plain constructor. Otherwise it
 * calls Kotlin's synthetic defaults constructor, looked up once by reflection and cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package co.valmetro.evlera.base.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MainBannerContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MainBannerContent>() {
  /**
   * Each name's index here is the case number selectName returns in fromJson, so this order must
   * match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "firstTitle",
      "secondTitle", "subTitle", "secondSubTitle", "bgColor", "textColor")

  /**
   * This one String adapter is shared by all seven properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; if two threads race,
   * the reflective lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<MainBannerContent>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MainBannerContent").append(')') }

  override fun fromJson(reader: JsonReader): MainBannerContent {
    // Starts with all bits set, and bit i is cleared when key i is read. Example: reading only
    // imageUrl and bgColor gives -1 and not 1 and not 32, which is -34.
    var mask0 = -1
    var imageUrl: String? = null
    var firstTitle: String? = null
    var secondTitle: String? = null
    var subTitle: String? = null
    var secondSubTitle: String? = null
    var bgColor: String? = null
    var textColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null throws here instead of falling back to the
          // default; only an absent key gets the default.
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          firstTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstTitle",
              "firstTitle", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          secondTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondTitle",
              "secondTitle", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          secondSubTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("secondSubTitle", "secondSubTitle", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor",
              "bgColor", reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
              "textColor", reader)
          mask0 = mask0 and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with its low seven bits cleared, meaning every key was read, so each cast below
    // sees a non-null string.
    if (mask0 == -128) {
      @Suppress("UNCHECKED_CAST")
      return MainBannerContent(
        imageUrl = imageUrl as String,
        firstTitle = firstTitle as String,
        secondTitle = secondTitle as String,
        subTitle = subTitle as String,
        secondSubTitle = secondSubTitle as String,
        bgColor = bgColor as String,
        textColor = textColor as String
      )
    } else {
      // The synthetic constructor takes the seven values, the int mask and a marker; each set bit
      // in the mask makes it use that parameter's declared default.
      val localConstructor: Constructor<MainBannerContent> = this.constructorRef ?:
          MainBannerContent::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Missing fields are passed as null and replaced by empty strings according to the mask; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          imageUrl,
          firstTitle,
          secondTitle,
          subTitle,
          secondSubTitle,
          bgColor,
          textColor,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MainBannerContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Empty strings are written too, so the output always contains all seven keys.
    writer.beginObject()
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("firstTitle")
    stringAdapter.toJson(writer, value_.firstTitle)
    writer.name("secondTitle")
    stringAdapter.toJson(writer, value_.secondTitle)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("secondSubTitle")
    stringAdapter.toJson(writer, value_.secondSubTitle)
    writer.name("bgColor")
    stringAdapter.toJson(writer, value_.bgColor)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.endObject()
  }
}
