/*
 * Builds the parameter map for events on the digital_code/register page: the base entries from
 * BaseEventProperty.toMap, plus source_type only when sourceType is non-null.
 */
package co.evlera.common.analytics.model

import co.valmetro.evlera.base.android.manager.BaseEventProperty

class DigitalCodeRegisterEventProperty(
    actionId: String,
    timestamp: Long,
    val sourceType: String? = null // 코드 등록 경로
) :
    BaseEventProperty(
        page_id = "digital_code/register",
        action_id = actionId,
    ) {

    object DigitalCodeRegisterEventKeys {
        const val SOURCE_TYPE_KEY = "source_type"
    }

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map.putAll((super.toMap()))

        // Without a sourceType the map holds just the base entries.
        sourceType?.let { map[DigitalCodeRegisterEventKeys.SOURCE_TYPE_KEY] = it }

        return map
    }
}
