/*
 * Converts Uri values to and from JSON strings for Moshi. Reading parses the next JSON string with
 * Uri.parse, and writing emits the value's toString().
 */
package com.navercorp.vlogviewer.network

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

/**
 * Moshi Converter 에서 Uri 클래스 Json 파싱을 위한 Adapter
 */
@Suppress("unused")
internal class UriAdapter : JsonAdapter<Uri>() {

    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Uri? {
        // nextString() throws unless the next token is a string or a number, so a JSON null fails
        // here instead of yielding null.
        return Uri.parse(reader.nextString())
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Uri?) {
        writer.value(value.toString())
    }
}
