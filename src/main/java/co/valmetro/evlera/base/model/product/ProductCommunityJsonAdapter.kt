/*
 * Converts ProductCommunity to and from a JSON object with keys communityId, communityName,
 * communityAlias and availableActions. fromJson matches each key by its index in options, skips
 * unknown keys and rejects an explicit JSON null for the name or alias. It tracks which keys it
 * has seen in a four-bit mask. When all four keys appear it uses the primary constructor.
 * Otherwise a defaults-aware constructor, looked up once by reflection and cached in a volatile
 * field, fills the missing properties with the class defaults. toJson writes all four keys every
 * time.
 */
package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.community.community.CommunityAvailableAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ProductCommunityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductCommunity>(){

	private val options: JsonReader.Options = JsonReader.Options.of("communityId", "communityName",
			"communityAlias", "availableActions")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "communityId")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "communityName")

	private val nullableListOfNullableCommunityAvailableActionAdapter: JsonAdapter<List<CommunityAvailableAction?>?> = moshi.adapter<List<CommunityAvailableAction?>?>(Types.newParameterizedType(List::class.java, CommunityAvailableAction::class.java), emptySet(), "availableActions")

	@Volatile
	private var constructorRef: Constructor<ProductCommunity>? = null

	override fun fromJson(reader: JsonReader): ProductCommunity {
		// The id starts at 0L rather than null because it is a primitive, so the mask, not this
		// value, shows whether the key was present.
		var communityId: Long = 0L
		var communityName: String? = null
		var communityAlias: String? = null
		var availableActions: List<CommunityAvailableAction?>? = null
		// Bits 0 to 3 follow the order of the options, and each bit is cleared when its key is
		// read.
		var mask1 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// Util.unexpectedNull builds the exception thrown when a key is present with a
					// null value. An absent key instead leaves its bit set and takes the default.
					communityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityId", "communityId", reader)
					mask1 = mask1 and 1.inv()
				}
				1 -> {
					communityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityName", "communityName", reader)
					mask1 = mask1 and 2.inv()
				}
				2 -> {
					communityAlias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communityAlias", "communityAlias", reader)
					mask1 = mask1 and 4.inv()
				}
				3 -> {
					availableActions = nullableListOfNullableCommunityAvailableActionAdapter.fromJson(reader)
					mask1 = mask1 and 8.inv()
				}
			}
		}
		reader.endObject()

		// 0xfffffff0 means bits 0 to 3 are all cleared. For JSON holding only communityId and
		// communityName, bits 2 and 3 stay set and the mask is -4. The reflective path then
		// supplies "" for the alias and null for the actions.
		if (mask1 == 0xfffffff0.toInt()) {
			// Every property was read, so no default values are needed
			return ProductCommunity(
				communityId = communityId,
				communityName = communityName!!,
				communityAlias = communityAlias!!,
				availableActions = availableActions
			)
		} else {
			var localConstructor = constructorRef
			if (localConstructor == null) {
				// The parameter types follow the property order, then the int mask and the marker
				// type. They must match the constructor's JVM signature, or getDeclaredConstructor
				// throws NoSuchMethodException.
				localConstructor = ProductCommunity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
						String::class.java, String::class.java,
						List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
				this.constructorRef = localConstructor
			}
			return localConstructor.newInstance(
				communityId,
				communityName,
				communityAlias,
				availableActions,
				mask1,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ProductCommunity?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("communityId")
		longAdapter.toJson(writer, value_.communityId)
		writer.name("communityName")
		stringAdapter.toJson(writer, value_.communityName)
		writer.name("communityAlias")
		stringAdapter.toJson(writer, value_.communityAlias)
		writer.name("availableActions")
		nullableListOfNullableCommunityAvailableActionAdapter.toJson(writer, value_.availableActions)
		writer.endObject()
	}

	override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ProductCommunity").append(')') }

}
