/*
 * Reads and writes ProductAdditionalInfo as a JSON object with optional "description" and "title"
 * strings, both handled by one nullable String adapter. fromJson skips unknown keys and records in
 * a bit mask which known keys appeared. When both appeared it calls the two-argument constructor
 * directly. Otherwise it passes the mask to the defaults-aware constructor, which is found by
 * reflection and cached in constructorRef. toJson writes both keys every time, null values
 * included.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ProductAdditionalInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductAdditionalInfo>(){

	private val options: JsonReader.Options = JsonReader.Options.of("description", "title")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "description")

	@Volatile
	private var constructorRef: Constructor<ProductAdditionalInfo>? = null

	override fun fromJson(reader: JsonReader): ProductAdditionalInfo {
		var description: String? = null
		var title: String? = null
		// Starts with all bits set. Bit 0 is cleared once "description" is read and bit 1 once
		// "title" is read, so a cleared bit means the key was present even if its value was null.
		var mask1 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					description = nullableStringAdapter.fromJson(reader)
					mask1 = mask1 and 1.inv()
				}
				1 -> {
					title = nullableStringAdapter.fromJson(reader)
					mask1 = mask1 and 2.inv()
				}
			}
		}
		reader.endObject()

		// 0xfffffffc has exactly bits 0 and 1 cleared. With only "title" present the mask is -3,
		// so the else branch runs.
		if (mask1 == 0xfffffffc.toInt()) {
			// Every property was read, so no default values are needed
			return ProductAdditionalInfo(
				description,
				title
			)
		} else {
			// Several threads may look the constructor up at the same time, but each finds an
			// equal constructor, so it does not matter which write to the volatile field lands
			// last.
			var localConstructor = constructorRef
			if (localConstructor == null) {
				localConstructor = ProductAdditionalInfo::class.java.getDeclaredConstructor(String::class.java,
						String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
				this.constructorRef = localConstructor
			}
			// The trailing null fills the marker parameter, and the mask tells the constructor
			// which arguments to replace with their defaults.
			return localConstructor.newInstance(
				description,
				title,
				mask1,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ProductAdditionalInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("description")
		nullableStringAdapter.toJson(writer, value_.description)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value_.title)
		writer.endObject()
	}

	override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("ProductAdditionalInfo").append(')') }

}
