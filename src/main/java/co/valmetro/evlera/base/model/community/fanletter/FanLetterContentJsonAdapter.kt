/*
 * Reads a JSON object with "extension" and "sectionType" keys into a FanLetterContent and writes
 * one back out. Keys that are found clear bits in a mask, and unknown keys are skipped. If either
 * key is missing, a reflectively cached defaults constructor builds the object, so the data class
 * defaults (null extension, FAN_LETTER) apply.
 */
package co.valmetro.evlera.base.model.community.fanletter

import co.valmetro.evlera.base.model.photoinfra.UploadType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FanLetterContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FanLetterContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("extension", "sectionType")

  private val nullableFanLetterRequestExtensionAdapter: JsonAdapter<FanLetterRequestExtension?> =
      moshi.adapter(FanLetterRequestExtension::class.java, emptySet(), "extension")

  private val uploadTypeAdapter: JsonAdapter<UploadType> = moshi.adapter(UploadType::class.java,
      emptySet(), "sectionType")

  @Volatile
  private var constructorRef: Constructor<FanLetterContent>? = null

  override fun fromJson(reader: JsonReader): FanLetterContent {
    var extension: FanLetterRequestExtension? = null
    var sectionType: UploadType? = null
    // Bit 0 marks that extension was read and bit 1 marks sectionType. All bits start set, so -1
    // means neither key was seen.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
           extension = nullableFanLetterRequestExtensionAdapter.fromJson(reader)
           mask = mask and 0x1.inv()
        }
        1 -> {
           // A JSON null for sectionType is rejected with a data exception, while a null extension
           // is accepted as is.
           sectionType = uploadTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionType",
               "sectionType", reader)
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
    // A mask of -4 means both bits were cleared, so every argument is known and no reflection is
    // needed.
    return if (mask == 0x0000000-4) {
      @Suppress("UNCHECKED_CAST")
      FanLetterContent(
        extension = extension,
        sectionType = sectionType as UploadType
      )
    } else {
      // The lookup happens once and is then reused from the volatile field. The trailing marker
      // parameter type selects the defaults constructor rather than the two-argument one.
      val localConstructor: Constructor<FanLetterContent> = this.constructorRef ?:
          FanLetterContent::class.java.getDeclaredConstructor(FanLetterRequestExtension::class.java,
              UploadType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // For example, an object holding only "extension" leaves mask -3. Bit 1 is still set, so the
      // constructor ignores the null sectionType and uses FAN_LETTER. The final null fills the
      // marker slot.
      localConstructor.newInstance(
          extension,
          sectionType,
          mask,
          null)
    }
  }

  /**
   * Writes both keys every time, including "extension" when it is null.
   */
  override fun toJson(writer: JsonWriter, value: FanLetterContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extension")
    nullableFanLetterRequestExtensionAdapter.toJson(writer, value.extension)
    writer.name("sectionType")
    uploadTypeAdapter.toJson(writer, value.sectionType)
    writer.endObject()
  }

  /**
   * 38 is the length of "GeneratedJsonAdapter(FanLetterContent)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FanLetterContent").append(')') }
}
