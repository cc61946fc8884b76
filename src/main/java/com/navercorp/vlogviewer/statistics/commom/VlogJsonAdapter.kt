/*
 * Contract for converting a model type to and from a Gson JsonObject.
 */
package com.navercorp.vlogviewer.statistics.commom

import com.google.gson.JsonObject

internal interface VlogJsonAdapter<T> {
    fun toJson(model: T): JsonObject
    fun fromJson(json: JsonObject): T
}
