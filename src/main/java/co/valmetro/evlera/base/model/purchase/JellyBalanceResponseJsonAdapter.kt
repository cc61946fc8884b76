/*
 * Reads and writes JellyBalanceResponse as a JSON object with a single balance key, and hands the
 * list itself to Moshi's adapter for List<JellyBalance>. While reading, fromJson records in a
 * bitmask whether balance appeared. If it did, the primary constructor is called. Otherwise the
 * reflected defaults constructor is called, so the Kotlin default of an empty list applies.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class JellyBalanceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JellyBalanceResponse>() {
  /**
   * Filled on the first read that lacks balance. Volatile makes the cached constructor visible
   * across threads, and if two threads race, the lookup simply happens twice.
   */
  @Volatile
  private var constructorRef: Constructor<JellyBalanceResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("balance")

  private val listOfJellyBalanceAdapter: JsonAdapter<List<JellyBalance>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, JellyBalance::class.java),
      emptySet(), "balance")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("JellyBalanceResponse").append(')') }

  override fun fromJson(reader: JsonReader): JellyBalanceResponse {
    var balance: List<JellyBalance>? = null
    // Bit 0 stays set while balance is missing. Clearing it tells the defaults constructor to take
    // the passed value instead of its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for balance throws instead of falling back to the empty-list
          // default.
          balance = listOfJellyBalanceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("balance", "balance",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffe means bit 0 was cleared, so balance was read. For example, {} leaves
    // mask0 at -1, which sends it to the else branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return JellyBalanceResponse(
        balance = balance as List<JellyBalance>
      )
    } else {
      @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<JellyBalanceResponse>? =
          constructorRef
      if (localConstructor == null) {
        localConstructor = JellyBalanceResponse::class.java.getDeclaredConstructor(
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // With bit 0 set, the constructor substitutes its default list for the null balance
      // argument. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        balance,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, response: JellyBalanceResponse?) {
    // Null values are rejected, so callers that need null must wrap this adapter with nullSafe().
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    listOfJellyBalanceAdapter.toJson(writer, response.balance)
    writer.endObject()
  }
}
