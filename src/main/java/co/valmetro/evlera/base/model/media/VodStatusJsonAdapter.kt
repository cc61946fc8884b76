/*
 * Converts VodStatus to and from JSON objects through Moshi adapters for Long, Int and nullable
 * Long. fromJson matches each name to an index in the options table, keeps the value in a local
 * and clears that field's bit in a mask. Unknown names are skipped. With every bit cleared it
 * calls the plain constructor; otherwise it calls the Kotlin defaults constructor, found once by
 * reflection and cached in constructorRef, and the mask tells it which arguments to replace.
 * toJson writes all eight names in a fixed order.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class VodStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VodStatus>() {
  /**
   * Index order here must match the when branches in fromJson and each field's mask bit;
   * reordering changes which property a name fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playCount", "onAirStartAt",
      "errorCode", "likeCount", "videoId", "callPeriodMillis", "message", "commentCount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "playCount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "commentCount")

  /**
   * Filled on the first call that needs defaults; concurrent first calls may each look it up, and
   * whichever one is stored is usable.
   */
  @Volatile
  private var constructorRef: Constructor<VodStatus>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VodStatus").append(')') }

  override fun fromJson(reader: JsonReader): VodStatus {
    // Primitive slots start at zero because reflection cannot pass null into a primitive
    // parameter; a slot whose bit stays set is ignored by the constructor.
    var playCount: Long? = 0L
    var onAirStartAt: Long? = 0L
    var errorCode: Int? = 0
    var likeCount: Long? = 0L
    var videoId: Long? = 0L
    var callPeriodMillis: Long? = 0L
    var message: Int? = 0
    var commentCount: Long? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor default.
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
          // A JSON null for any non-null field throws through Util.unexpectedNull; a repeated name
          // overwrites the earlier value.
          playCount = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("playCount", "playCount", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          onAirStartAt = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("onAirStartAt", "onAirStartAt", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          errorCode = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("errorCode", "errorCode", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          likeCount = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("likeCount", "likeCount", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          videoId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("videoId", "videoId", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          callPeriodMillis = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("callPeriodMillis", "callPeriodMillis", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          message = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("message", "message", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // Only commentCount accepts null; an explicit null still clears its bit, so null is
          // passed instead of the constructor default.
          commentCount = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all eight low bits leaves -256, meaning every field was present; with only videoId
    // and message present the mask is -1 minus 0x10 minus 0x40, which is -81, and that takes the
    // reflective path.
    if (mask0 == -256) {
      return VodStatus(
          playCount = playCount as Long,
          onAirStartAt = onAirStartAt as Long,
          errorCode = errorCode as Int,
          likeCount = likeCount as Long,
          videoId = videoId as Long,
          callPeriodMillis = callPeriodMillis as Long,
          message = message as Int,
          commentCount = commentCount
      )
    }
    // Parameter types list VodStatus's eight properties in declaration order, then the Int mask
    // and the marker type; one Int mask covers up to 32 properties.
    val localConstructor: Constructor<VodStatus> = this.constructorRef
        ?: VodStatus::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(playCount, onAirStartAt, errorCode, likeCount, videoId,
        callPeriodMillis, message, commentCount, mask0, /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: VodStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playCount")
    longAdapter.toJson(writer, value_.playCount)
    writer.name("onAirStartAt")
    longAdapter.toJson(writer, value_.onAirStartAt)
    writer.name("errorCode")
    intAdapter.toJson(writer, value_.errorCode)
    writer.name("likeCount")
    longAdapter.toJson(writer, value_.likeCount)
    writer.name("videoId")
    longAdapter.toJson(writer, value_.videoId)
    writer.name("callPeriodMillis")
    longAdapter.toJson(writer, value_.callPeriodMillis)
    writer.name("message")
    intAdapter.toJson(writer, value_.message)
    writer.name("commentCount")
    // A null commentCount goes to the nullable adapter; whether the name is emitted then depends
    // on the writer's serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.commentCount)
    writer.endObject()
  }
}
