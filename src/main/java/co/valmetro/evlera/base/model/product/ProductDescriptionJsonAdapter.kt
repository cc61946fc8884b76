/*
 * Converts ProductDescription to and from a JSON object whose only known key is "values", a
 * string-to-string map read through a Moshi map adapter, and skips unknown keys. The property has
 * no default, so fromJson needs no bit mask or reflective constructor. An absent key raises
 * Util.missingProperty, and an explicit null raises Util.unexpectedNull.
 */
package co.valmetro.evlera.base.model.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProductDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDescription>(){

	private val options: JsonReader.Options = JsonReader.Options.of("values")

	private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "values")

	override fun fromJson(reader: JsonReader): ProductDescription {
		var values: Map<String, String>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// If the "values" key is repeated, each later read overwrites the earlier one, so
				// the last one wins.
				0 -> values = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
			}
		}
		reader.endObject()
		return ProductDescription(
			values = values ?: throw Util.missingProperty("values", "values", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ProductDescription?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("values")
		mapOfStringStringAdapter.toJson(writer, value_.values)
		writer.endObject()
	}

	override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("ProductDescription").append(')') }

}
