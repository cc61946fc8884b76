/*
 * Converts ExtensionImage to and from a JSON object with the keys photos and viewType, handing
 * each value to the Moshi adapter for its type. fromJson records in a bitmask which keys appeared.
 * When a key is missing, it builds the object through Kotlin's default-argument constructor, so
 * the data class defaults fill the gaps.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.community.post.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtensionImageJsonAdapter(moshi: Moshi) : JsonAdapter<ExtensionImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("photos", "viewType")

  private val listOfPhotoAdapter: JsonAdapter<List<Photo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Photo::class.java), emptySet(),
      "photos")

  private val nullablePhotoViewTypeAdapter: JsonAdapter<PhotoViewType> =
      moshi.adapter(PhotoViewType::class.java, emptySet(), "viewType")

  @Volatile
  private var constructorRef: Constructor<ExtensionImage>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExtensionImage").append(')')
  }

  override fun fromJson(reader: JsonReader): ExtensionImage {
    var photos: List<Photo>? = null
    var viewType: PhotoViewType? = null
    // Bit 0 stands for photos and bit 1 for viewType; a bit that is still set means the key was
    // absent, so the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          photos = listOfPhotoAdapter.fromJson(reader)
          // An explicit JSON null for photos is rejected, whereas a missing photos key falls back
          // to emptyList().
          if (photos == null) {
            throw Util.unexpectedNull("photos", "photos", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          viewType = nullablePhotoViewTypeAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both keys were read. For {"photos":[]} the mask
    // is -2, so the reflective path runs and viewType becomes NORMAL.
    if (mask0 == -4) {
      return ExtensionImage(photos as List<Photo>, viewType)
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ExtensionImage::class.java.getDeclaredConstructor(
            List::class.java,
            PhotoViewType::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          )
          .apply {
        this@ExtensionImageJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(photos, viewType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtensionImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("photos")
    listOfPhotoAdapter.toJson(writer, value_.photos)
    writer.name("viewType")
    nullablePhotoViewTypeAdapter.toJson(writer, value_.viewType)
    writer.endObject()
  }
}
