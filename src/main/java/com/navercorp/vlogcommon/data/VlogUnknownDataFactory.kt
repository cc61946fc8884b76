/*
 * Supplies Moshi adapters for classes implementing VlogUnknownFieldHolder. The VlogCustomData base
 * type gets a polymorphic adapter keyed on "type", with a fallback for unrecognized data. Any
 * other holder class gets the next factory's adapter, wrapped to keep unknown fields. Returning
 * null for other types lets Moshi fall through to later factories.
 */
package com.navercorp.vlogcommon.data

import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.VlogUnknownCustomData
import com.navercorp.vlogcommon.data.models.VlogUnknownFieldHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type

class VlogUnknownDataFactory : JsonAdapter.Factory {
    // customDataMap에 등록되지 않은 type은 기본값(null)으로 파싱된다.
    private val customDataAdapterFactory: PolymorphicJsonAdapterFactory<VlogCustomData> =
        PolymorphicJsonAdapterFactory.of(VlogCustomData::class.java, "type")
            .withDefaultValue(null).run {
                // withSubtype returns a new factory, so the result is reassigned for each
                // label/class pair from customDataMap.
                var ret = this
                customDataMap.toList().forEach { pair ->
                    ret = ret.withSubtype(pair.second, pair.first)
                }
                ret
            }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<Any>? {
        // Parameterized types are not Class instances and are never handled here.
        if (type is Class<*>) {
            val cType = type
            if (VlogUnknownFieldHolder::class.java.isAssignableFrom(cType)) {
                // "Custom Data" Parsing
                if (VlogCustomData::class.java == type) {
                    val adapter =
                        customDataAdapterFactory.create(
                            type,
                            annotations,
                            moshi
                        ) as JsonAdapter<Any>
                    val unKnownAdapter = moshi.adapter<VlogUnknownCustomData>(VlogUnknownCustomData::class.java)
                    return VlogCustomDataAdapter(adapter, unKnownAdapter)
                } else {
                    // nextAdapter skips this factory, which avoids recursing back into create for
                    // the same type. nullSafe lets a JSON null pass without reaching the wrapped
                    // adapter.
                    val nextAdapter = moshi.nextAdapter<Any>(this, type, annotations).nullSafe()
                    return VlogDataUnknownFieldAdapter<VlogUnknownFieldHolder>(cType, nextAdapter) as JsonAdapter<Any>
                }
            }
        }
        return null
    }
}
