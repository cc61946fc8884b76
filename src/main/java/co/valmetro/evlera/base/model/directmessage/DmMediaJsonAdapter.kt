/*
 * Converts DmMedia to and from a JSON object with Moshi, handing the type field to a MediaType
 * adapter and the body object to the DmMediaBody adapter that the Moshi instance supplies.
 * fromJson uses the same bitmask-and-defaults-constructor scheme as the body adapter, over four
 * fields, and toJson writes every field, defaults included.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("REDUNDANT_VISIBILITY_MODIFIER")
public class DmMediaJsonAdapter(moshi: Moshi) : JsonAdapter<DmMedia>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attachmentId", "messageId",
      "type", "body")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "attachmentId")

  private val mediaTypeAdapter: JsonAdapter<MediaType> =
      moshi.adapter(MediaType::class.java, emptySet(), "type")

  /**
   * Taken from the Moshi instance passed in, so nested body parsing and writing go through
   * whatever adapter that Moshi supplies for DmMediaBody.
   */
  private val dmMediaBodyAdapter: JsonAdapter<DmMediaBody> =
      moshi.adapter(DmMediaBody::class.java, emptySet(), "body")

  @Volatile
  private var constructorRef: Constructor<DmMedia>? = null

  /**
   * 29 is the length of "GeneratedJsonAdapter(DmMedia)": 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("DmMedia").append(')') }

  override fun fromJson(reader: JsonReader): DmMedia {
    var attachmentId: Long? = 0L
    var messageId: Long? = 0L
    var type: MediaType? = null
    var body: DmMediaBody? = null
    // Bits 0 to 3 track attachmentId, messageId, type and body; a bit left set means that argument
    // was absent and keeps its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          attachmentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachmentId",
              "attachmentId", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          messageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "messageId", reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          type = mediaTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          // A JSON null body is rejected, while an absent body instead falls back to an empty
          // DmMediaBody through the defaults constructor.
          body = dmMediaBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
              reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // For example, JSON with only attachmentId and body leaves bits 1 and 2 set, giving mask
    // 0xfffffff6, so messageId becomes 0 and type becomes PHOTO.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DmMedia(
          attachmentId = attachmentId!!,
          messageId = messageId!!,
          type = type as MediaType,
          body = body as DmMediaBody
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DmMedia> = this.constructorRef ?:
          DmMedia::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, MediaType::class.java,
              DmMediaBody::class.java, Int::class.javaPrimitiveType,
              kotlin.jvm.internal.DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // mask0 goes in as the defaults bitmask, telling the constructor which of the four arguments
      // to replace with defaults; the trailing null fills the marker slot.
      localConstructor.newInstance(attachmentId, messageId, type, body, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DmMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attachmentId")
    longAdapter.toJson(writer, value_.attachmentId)
    writer.name("messageId")
    longAdapter.toJson(writer, value_.messageId)
    writer.name("type")
    mediaTypeAdapter.toJson(writer, value_.type)
    writer.name("body")
    dmMediaBodyAdapter.toJson(writer, value_.body)
    writer.endObject()
  }
}
