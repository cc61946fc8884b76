/*
 * Converts IabPurchase objects to and from JSON objects whose keys match its property names.
 * fromJson collects each recognized key into a local variable and records which nullable string
 * keys appeared. It then builds a default IabPurchase() and overwrites only the properties that
 * were read, so absent keys keep the object's own defaults. toJson always writes all eleven keys
 * in one fixed order. The three primitive keys must not be JSON null when present.
 */
package co.valmetro.evlera.base.model.billing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class IabPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<IabPurchase>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0 to 10 depend on
   * this exact order; a new key needs a branch with its matching index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mAutoRenewing", "mDeveloperPayload", "mItemType",
      "mOrderId", "mOriginalJson", "mPackageName", "mPurchaseState", "mPurchaseTime", "mSignature",
      "mSku", "mToken")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mAutoRenewing")

  /**
   * One adapter instance serves all eight string keys; the name argument is only a label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "mDeveloperPayload")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mPurchaseState")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "mPurchaseTime")

  @Volatile
  private var constructorRef: Constructor<IabPurchase>? = null

  /**
   * The capacity of 33 is the exact output length: 21 characters of prefix, 11 of the class name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("IabPurchase").append(')')
  }

  override fun fromJson(reader: JsonReader): IabPurchase {
    reader.beginObject()
    var mAutoRenewing: Boolean? = null
    var mDeveloperPayload: String? = null
    var mItemType: String? = null
    var mOrderId: String? = null
    var mOriginalJson: String? = null
    var mPackageName: String? = null
    var mPurchaseState: Int? = null
    var mPurchaseTime: Long? = null
    var mSignature: String? = null
    var mSku: String? = null
    var mToken: String? = null
    // Nullable properties are only overwritten when the key was present in the JSON
    var developerPayloadSet = false
    var itemTypeSet = false
    var orderIdSet = false
    var originalJsonSet = false
    var packageNameSet = false
    var signatureSet = false
    var skuSet = false
    var tokenSet = false
    while (reader.hasNext()) {
      // A key not in options gives -1; a repeated key simply overwrites the earlier value, so the
      // last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and its value must be consumed, or the reader would stay on the unknown
          // value and misread the next key.
          reader.skipName()
          reader.skipValue()
        }
        // A null result is turned into an exception naming the key, instead of quietly keeping the
        // default.
        0 -> mAutoRenewing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mAutoRenewing", "mAutoRenewing", reader)
        1 -> {
          // An explicit JSON null still sets the flag, so it replaces the default from
          // IabPurchase() with null. A missing key leaves that default untouched.
          mDeveloperPayload = nullableStringAdapter.fromJson(reader)
          developerPayloadSet = true
        }
        2 -> {
          mItemType = nullableStringAdapter.fromJson(reader)
          itemTypeSet = true
        }
        3 -> {
          mOrderId = nullableStringAdapter.fromJson(reader)
          orderIdSet = true
        }
        4 -> {
          mOriginalJson = nullableStringAdapter.fromJson(reader)
          originalJsonSet = true
        }
        5 -> {
          mPackageName = nullableStringAdapter.fromJson(reader)
          packageNameSet = true
        }
        6 -> mPurchaseState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mPurchaseState", "mPurchaseState", reader)
        7 -> mPurchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mPurchaseTime", "mPurchaseTime", reader)
        8 -> {
          mSignature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        9 -> {
          mSku = nullableStringAdapter.fromJson(reader)
          skuSet = true
        }
        10 -> {
          mToken = nullableStringAdapter.fromJson(reader)
          tokenSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Construction uses the no-argument constructor and then assigns properties, so every property
    // set below must stay mutable.
    val result = IabPurchase()
    // For a primitive key the null check stands in for a flag: null here only means the key was
    // absent, because a JSON null already threw. For example, input without mPurchaseTime keeps
    // whatever IabPurchase() starts with.
    result.mAutoRenewing = mAutoRenewing ?: result.mAutoRenewing
    if (developerPayloadSet) {
      result.mDeveloperPayload = mDeveloperPayload
    }
    if (itemTypeSet) {
      result.mItemType = mItemType
    }
    if (orderIdSet) {
      result.mOrderId = mOrderId
    }
    if (originalJsonSet) {
      result.mOriginalJson = mOriginalJson
    }
    if (packageNameSet) {
      result.mPackageName = mPackageName
    }
    result.mPurchaseState = mPurchaseState ?: result.mPurchaseState
    result.mPurchaseTime = mPurchaseTime ?: result.mPurchaseTime
    if (signatureSet) {
      result.mSignature = mSignature
    }
    if (skuSet) {
      result.mSku = mSku
    }
    if (tokenSet) {
      result.mToken = mToken
    }
    return result
  }

  /**
   * Keys are written in the same order as options, and null strings go through the nullable
   * adapter rather than being skipped.
   */
  override fun toJson(writer: JsonWriter, value: IabPurchase?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mAutoRenewing")
    booleanAdapter.toJson(writer, value.mAutoRenewing)
    writer.name("mDeveloperPayload")
    nullableStringAdapter.toJson(writer, value.mDeveloperPayload)
    writer.name("mItemType")
    nullableStringAdapter.toJson(writer, value.mItemType)
    writer.name("mOrderId")
    nullableStringAdapter.toJson(writer, value.mOrderId)
    writer.name("mOriginalJson")
    nullableStringAdapter.toJson(writer, value.mOriginalJson)
    writer.name("mPackageName")
    nullableStringAdapter.toJson(writer, value.mPackageName)
    writer.name("mPurchaseState")
    intAdapter.toJson(writer, value.mPurchaseState)
    writer.name("mPurchaseTime")
    longAdapter.toJson(writer, value.mPurchaseTime)
    writer.name("mSignature")
    nullableStringAdapter.toJson(writer, value.mSignature)
    writer.name("mSku")
    nullableStringAdapter.toJson(writer, value.mSku)
    writer.name("mToken")
    nullableStringAdapter.toJson(writer, value.mToken)
    writer.endObject()
  }
}
