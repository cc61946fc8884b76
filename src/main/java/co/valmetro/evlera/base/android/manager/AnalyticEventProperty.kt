/*
 * Flattens a free-form property map into lowercase string keys and values for analytics, with
 * Booleans as "1"/"0", then merges in the base event fields.
 */
package co.valmetro.evlera.base.android.manager

import java.util.Locale

class AnalyticEventProperty(
    val pageId: String,
    val actionId: String,
    val eventCommunityId: Long,
    val properties: Map<String, Any>
) : BaseEventProperty(pageId, actionId, eventCommunityId) {

    override fun toMap(): Map<String, String> {
        val eventProperties = properties.map { (key, value) ->
            val lowerKey = key.lowercase(Locale.ROOT)
            lowerKey to if (value is Boolean) toFlag(value) else value.toString()
        }.toMap().toMutableMap()

        // These entries are added last, so a custom key that lowercases to a base key such as
        // "is_login" is overwritten.
        eventProperties.putAll(super.toMap())

        return eventProperties
    }

    override fun toString(): String {
        return "${super.toString()}, properties: ${
            toMap().entries.joinToString(", ", prefix = "[", postfix = "]")
        }"
    }

    private fun toFlag(isFlag: Boolean): String {
        return if (isFlag) "1" else "0"
    }
}
