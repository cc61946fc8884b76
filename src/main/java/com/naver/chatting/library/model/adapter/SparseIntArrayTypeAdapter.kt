/*
 * Converts SparseIntArray to and from a json object whose names are the integer keys as strings,
 * e.g. key 1 with value 5 becomes {"1":5}. Reading goes through a generic map first, then copies
 * each entry in.
 */
package com.naver.chatting.library.model.adapter

import android.util.SparseIntArray
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

/**
 * Custom TypeAdapter to serialize/deserialize [SparseIntArray].
 */
class SparseIntArrayTypeAdapter : TypeAdapter<SparseIntArray>() {

    private val gson = Gson()

    private val typeOfSparseArrayOfT: Type = object : TypeToken<SparseIntArray>() {}.type

    private val typeOfSparseArrayOfObject: Type = object : TypeToken<Map<*, *>>() {}.type

    override fun read(jsonReader: JsonReader): SparseIntArray? {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull()
            return null
        }

        val data = gson.fromJson<Map<String, *>>(jsonReader, typeOfSparseArrayOfObject)
        val tSparseArray = SparseIntArray(data.size)
        val iterator: Iterator<String> = data.keys.iterator()
        var key: String?
        while (iterator.hasNext()) {
            key = iterator.next()
            // Key strings must parse as ints, so a non-numeric key makes toInt throw
            // NumberFormatException.
            val keyInt = key.toInt()
            // Values go through Double and are truncated to Int, so 5 stays 5 and 2.9 becomes 2; a
            // null value fails the !! check.
            val value = (data[key]!! as kotlin.Number).toDouble().toInt()
            tSparseArray.put(keyInt, value)
        }
        return tSparseArray
    }

    override fun write(jsonWriter: JsonWriter, tSparseArray: SparseIntArray) {
        jsonWriter.beginObject()
        for (i in 0 until tSparseArray.size()) {
            // Values are written as longs, with keys in the array's ascending key order.
            jsonWriter.name(tSparseArray.keyAt(i).toString()).value(tSparseArray.valueAt(i).toLong())
        }
        jsonWriter.endObject()
    }
}
