/*
 * Converts a PushConfig to and from a JSON object with five keys, each of which may be absent or
 * null. fromJson reads recognised keys into nullable locals and records in an integer mask which
 * of the two timestamp keys appeared. If both appeared, it calls the ordinary constructor.
 * Otherwise it calls, through reflection, the constructor that applies PushConfig's own defaults
 * for the fields whose mask bits are still set. toJson writes all five properties back, in the
 * same order as the options table.
 */
package co.valmetro.evlera.base.model.noti

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * The reflective constructor cache is the only state that changes after construction.
 */
public class PushConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PushConfig>() {
  @Volatile
  private var constructorRef: Constructor<PushConfig>? = null

  /**
   * The positions here, 0 to 4, are the branch numbers in fromJson and also the bit positions used
   * in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("servicePushEnabled",
      "marketingPushEnabled", "marketingPushEnabledUpdateAt", "nightMarketingPushEnabled",
      "marketingPushEnabledConfirmAt")

  /**
   * Every boolean key uses this nullable adapter, so no key is required and an empty object {}
   * still produces a PushConfig.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "servicePushEnabled")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "marketingPushEnabledUpdateAt")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PushConfig").append(')') }

  public override fun fromJson(reader: JsonReader): PushConfig {
    // Bits cleared here mark fields with defaults that were present in the JSON.
    var mask0 = -1
    var servicePushEnabled: Boolean? = null
    var marketingPushEnabled: Boolean? = null
    var marketingPushEnabledUpdateAt: Long? = null
    var nightMarketingPushEnabled: Boolean? = null
    var marketingPushEnabledConfirmAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Keys 0, 1 and 3 store their value but never touch mask0.
        0 -> servicePushEnabled = this.nullableBooleanAdapter.fromJson(reader)
        1 -> marketingPushEnabled = this.nullableBooleanAdapter.fromJson(reader)
        2 -> {
          marketingPushEnabledUpdateAt = this.nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null replaces the
          // default, while an absent key keeps it.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> nightMarketingPushEnabled = this.nullableBooleanAdapter.fromJson(reader)
        4 -> {
          marketingPushEnabledConfirmAt = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 2 and 4 are ever cleared: -1 with 4 and 16 removed is -21. That happens only when
    // both timestamp keys were seen.
    if (mask0 == -21) {
      // All fields with defaults were present.
      return PushConfig(
          servicePushEnabled = servicePushEnabled,
          marketingPushEnabled = marketingPushEnabled,
          marketingPushEnabledUpdateAt = marketingPushEnabledUpdateAt,
          nightMarketingPushEnabled = nightMarketingPushEnabled,
          marketingPushEnabledConfirmAt = marketingPushEnabledConfirmAt
          )
    } else {
      // Use the synthetic constructor so missing fields get their defaults.
      val localConstructor: Constructor<PushConfig> = this.constructorRef
          ?: PushConfig::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing Int carries mask0; in Kotlin's default-argument constructor, a set bit makes
      // the matching parameter take its declared default. The final parameter is the marker,
      // passed as null.
      return localConstructor.newInstance(
          servicePushEnabled,
          marketingPushEnabled,
          marketingPushEnabledUpdateAt,
          nightMarketingPushEnabled,
          marketingPushEnabledConfirmAt,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  /**
   * A null value throws instead of writing JSON null; use nullSafe() for nullable values.
   */
  public override fun toJson(writer: JsonWriter, value_: PushConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are always written. Null properties are emitted or dropped according to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("servicePushEnabled")
    this.nullableBooleanAdapter.toJson(writer, value_.servicePushEnabled)
    writer.name("marketingPushEnabled")
    this.nullableBooleanAdapter.toJson(writer, value_.marketingPushEnabled)
    writer.name("marketingPushEnabledUpdateAt")
    this.nullableLongAdapter.toJson(writer, value_.marketingPushEnabledUpdateAt)
    writer.name("nightMarketingPushEnabled")
    this.nullableBooleanAdapter.toJson(writer, value_.nightMarketingPushEnabled)
    writer.name("marketingPushEnabledConfirmAt")
    this.nullableLongAdapter.toJson(writer, value_.marketingPushEnabledConfirmAt)
    writer.endObject()
  }
}
