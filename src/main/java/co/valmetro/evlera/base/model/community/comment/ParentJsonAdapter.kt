/*
 * Moshi adapter for Parent, an object with two optional keys, data and type, where data is read
 * and written through the ParentData adapter that Moshi supplies, so a nested object is handled by
 * delegation. fromJson clears one bit per key seen. It calls the constructor directly only when
 * both keys appeared; otherwise it uses the cached mask constructor so Parent's defaults fill the
 * missing ones.
 */
package co.valmetro.evlera.base.model.community.comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ParentJsonAdapter(moshi: Moshi) : JsonAdapter<Parent>() {

	private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

	private val nullableParentDataAdapter: JsonAdapter<ParentData?> = moshi.adapter(ParentData::class.java, emptySet(), "data")

	private val nullableCommentDataTypeAdapter: JsonAdapter<CommentDataType?> = moshi.adapter(CommentDataType::class.java, emptySet(), "type")

	@Volatile
	private var constructorRef: Constructor<Parent>? = null

	/**
	 * 28 is the exact length of GeneratedJsonAdapter(Parent).
	 */
	override fun toString(): String = buildString(28) {
			append("GeneratedJsonAdapter(").append("Parent").append(')')
		}

	override fun fromJson(reader: JsonReader): Parent {
		var data: ParentData? = null
		var type: CommentDataType? = null

		var mask0 = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null is accepted and still clears the bit, so it counts as
					// present and overrides any default.
					data = nullableParentDataAdapter.fromJson(reader)

					mask0 = mask0 and 1.inv()
				}

				1 -> {
					type = nullableCommentDataTypeAdapter.fromJson(reader)

					mask0 = mask0 and 2.inv()
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// Both properties were present, so no defaults are needed.
		if (mask0 == 0xfffffffc.toInt()) {
			return Parent(data, type)
		} else {
			// Example: a JSON object with only type gives mask0 = 0xfffffffd; bit 0 stays set, so
			// data takes its default while type keeps the value read.
			val localConstructor: Constructor<Parent> = this.constructorRef ?: Parent::class.java.getDeclaredConstructor(
				ParentData::class.java, CommentDataType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }
			return localConstructor.newInstance(
				data, type, mask0, null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: Parent?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("data")
		nullableParentDataAdapter.toJson(writer, value_.data)

		writer.name("type")
		nullableCommentDataTypeAdapter.toJson(writer, value_.type)

		writer.endObject()
	}
}
