/*
 * Exposes one shared Moshi adapter that converts VlogDataModel to and from JSON strings.
 * VlogUnknownDataFactory is consulted before the reflective Kotlin factory, so unknown fields and
 * custom data types get its adapters.
 */
package com.navercorp.vlogcommon.data

import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object VlogJsonUnknownDataConverter {
    /**
     * Added before KotlinJsonAdapterFactory(), so Moshi asks VlogUnknownDataFactory first for each type.
     */
    @JvmStatic
    val vlogDataAdapter: JsonAdapter<VlogDataModel> = Moshi.Builder()
        .add(VlogUnknownDataFactory())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(VlogDataModel::class.java)!!

    fun fromJson(jsonString: String): VlogDataModel? {
        return vlogDataAdapter.fromJson(jsonString)
    }

    fun toJson(model: VlogDataModel): String {
        return vlogDataAdapter.toJson(model)
    }
}
