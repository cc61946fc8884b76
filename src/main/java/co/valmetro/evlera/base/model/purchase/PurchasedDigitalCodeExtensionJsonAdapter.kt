/*
 * Converts PurchasedDigitalCodeExtension to and from JSON with Moshi. fromJson reads keys in any
 * order, skips unknown ones and records in a bitmask which of the five properties arrived. It then
 * builds the object through the primary constructor, or, if any property was missing, through
 * Kotlin's default-argument constructor found by reflection. toJson writes every property.
 */
package co.valmetro.evlera.base.model.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PurchasedDigitalCodeExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<PurchasedDigitalCodeExtension>() {
    /**
     * Key order here fixes the indexes selectName returns, which the when branches and the mask
     * bits depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("communityId", "coupon", "planId", "purchaseAtMs",
        "status")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet<Annotation>(), "communityId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "coupon")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "status")
    /**
     * Holds the default-argument constructor once it has been found by reflection; it is volatile
     * so other threads see it, though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<PurchasedDigitalCodeExtension>? = null

    override fun toString(): String {
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("PurchasedDigitalCodeExtension").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): PurchasedDigitalCodeExtension {
        var communityId: Long = 0
        var coupon: String? = null
        var planId: Long = 0
        var purchaseAtMs: Long = 0
        var status = 0
        reader.beginObject()
        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1
        while (reader.hasNext()) {
            // Example: for {"status":2,"extra":1}, status matches index 4 and extra gives -1, so
            // its name and value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null throws instead of taking the default.
                    communityId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("communityId", "communityId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    coupon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupon", "coupon", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    planId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "planId", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    purchaseAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseAtMs", "purchaseAtMs", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, so all keys were read; coupon is non-null here
        // because its bit clears only after a non-null value is assigned.
        if (mask == -32) {
            return PurchasedDigitalCodeExtension(
                communityId = communityId,
                coupon = coupon as String,
                planId = planId,
                purchaseAtMs = purchaseAtMs,
                status = status
            )
        } else {
            // Kotlin's default-argument constructor takes the five properties, then the mask, then
            // a marker; the parameter types listed must match that declaration.
            val localConstructor = constructorRef ?: PurchasedDigitalCodeExtension::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE, String::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // With only status read, mask is -17, so the constructor keeps status and replaces the
            // other four, including a null coupon, with their defaults.
            return localConstructor.newInstance(communityId, coupon, planId, purchaseAtMs, status, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, extension: PurchasedDigitalCodeExtension?) {
        // A null value throws here; nullable positions need the adapter wrapped with nullSafe().
        extension ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("communityId")
        longAdapter.toJson(writer, extension.communityId)
        writer.name("coupon")
        stringAdapter.toJson(writer, extension.coupon)
        writer.name("planId")
        longAdapter.toJson(writer, extension.planId)
        writer.name("purchaseAtMs")
        longAdapter.toJson(writer, extension.purchaseAtMs)
        writer.name("status")
        intAdapter.toJson(writer, extension.status)
        writer.endObject()
    }
}
