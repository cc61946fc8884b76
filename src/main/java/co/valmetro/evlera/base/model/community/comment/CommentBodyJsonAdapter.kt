package co.valmetro.evlera.base.model.community.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [CommentBody].
 */
class CommentBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentBody>() {
  /**
   * Option index 0 is "body"; selectName returns that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "body")

  /**
   * The constructor is looked up once and cached. Threads that race may both look it up, which
   * gives the same result.
   */
  @Volatile
  private var constructorRef: Constructor<CommentBody>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CommentBody").append(')') }

  override fun fromJson(reader: JsonReader): CommentBody {
    var body: String? = null
    // All bits start set. Bit 0 is cleared once "body" is read, so the value equals 0x01.inv()
    // only when body was present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // body was declared non-null so a null value throws
          val bodyNonNull = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
              reader)
          body = bodyNonNull
          // Unset the non-null mask bit using an inverted mask
          mask = mask and 0x01.inv()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          // Unknown keys and their values are dropped rather than failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // We've consumed all the properties, now create the instance
    return if (mask == 0x01.inv()) {
      // All non-null properties were set, we can directly invoke the constructor
      CommentBody(body!!)
    } else {
      // A missing "body" goes through the default-arguments constructor with the mask, so the
      // declared default "" applies.
      val localConstructorRef = constructorRef
      (localConstructorRef ?: CommentBody::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }).newInstance(body, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommentBody?) {
    // A null value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.endObject()
  }
}
