/*
 * Converts PinnedLinkItem to and from a JSON object with name, appLink and webLink keys, handing
 * each value to its own Moshi adapter. fromJson clears one mask bit per key read. It builds the
 * item directly when all three keys were seen, or otherwise through a cached reflective
 * constructor that fills the rest with defaults. toJson writes the three names in a fixed order.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.extension.WebLink
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PinnedLinkItemJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedLinkItem>() {
  /**
   * selectName returns 0, 1 or 2 in this order, or -1 for any other key, which is skipped with its
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appLink", "webLink")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableAppLinkAdapter: JsonAdapter<AppLink?> =
      moshi.adapter(AppLink::class.java, emptySet(), "appLink")

  private val nullableWebLinkAdapter: JsonAdapter<WebLink?> =
      moshi.adapter(WebLink::class.java, emptySet(), "webLink")

  @Volatile
  private var constructorRef: Constructor<PinnedLinkItem>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PinnedLinkItem").append(')') }

  override fun fromJson(reader: JsonReader): PinnedLinkItem {
      reader.beginObject()
      var name: String? = null
      var appLink: AppLink? = null
      var webLink: WebLink? = null
      var mask0 = -1
      while (reader.hasNext()) {
      when (reader.selectName(options)) {
              -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
              0 -> {
          // name is non-null, so an explicit null throws while a missing key falls back to the
          // empty-string default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 1.inv()
        }
              1 -> {
          appLink = nullableAppLinkAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
              2 -> {
          webLink = nullableWebLinkAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
      reader.endObject()
      // Bits 0 to 2 cleared gives 0xfffffff8; e.g. name and webLink only gives 0xfffffffa, so bit
      // 1 stays set and this branch is skipped.
      if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PinnedLinkItem(
          name = name as String,
          appLink = appLink,
          webLink = webLink
      )
    } else {
      // In that example appLink becomes the default null; the passed appLink is ignored because
      // its mask bit is set.
      val localConstructor: Constructor<PinnedLinkItem> = constructorRef ?:
          PinnedLinkItem::class.java.getDeclaredConstructor(String::class.java, AppLink::class.java,
          WebLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
          it }
      return localConstructor.newInstance(
          name,
          appLink,
          webLink,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PinnedLinkItem?) {
      if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("appLink")
    // A null appLink reaches the nullable adapter; whether a JSON null is emitted depends on the
    // writer's serializeNulls setting.
    nullableAppLinkAdapter.toJson(writer, value_.appLink)
    writer.name("webLink")
    nullableWebLinkAdapter.toJson(writer, value_.webLink)
    writer.endObject()
  }
}
