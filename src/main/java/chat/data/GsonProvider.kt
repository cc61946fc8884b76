/*
 * Supplies one lazily built Gson with the app's adapters for JSONObject, SparseIntArray,
 * ReactionData, ChannelKey and UserKey, plus Date as epoch milliseconds. The instance is created
 * under a lock on first access of gson and reused afterwards.
 */
package chat.data

import android.util.SparseIntArray
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.naver.chatting.converter.ChannelKeyDeserializer
import com.naver.chatting.converter.UserKeyDeserializer
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.model.adapter.ReactionDataTypeAdapter
import com.naver.chatting.library.model.adapter.SparseIntArrayTypeAdapter
import java.io.IOException
import java.util.Date
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject

object GsonProvider {
	private val LOG = ChatLogger.getLogger(GsonProvider::class.java)

	private var gsonInstance: Gson? = null
	
	val gson: Gson
		get() {
			if (gsonInstance == null) {
				synchronized(GsonProvider::class.java) {
					val gsonBuilder = GsonBuilder()
					
					gsonBuilder.registerTypeAdapter(JSONObject::class.java, JSONObjectAdapter())
					gsonBuilder.registerTypeAdapter(SparseIntArray::class.java, SparseIntArrayTypeAdapter())
					gsonBuilder.registerTypeAdapter(ReactionData::class.java, ReactionDataTypeAdapter())
					
					// Dates are written as their millisecond time and read back with asLong, so
					// Date(1000) round-trips through the number 1000.
					gsonBuilder.registerTypeAdapter(Date::class.java, JsonSerializer<Date> { src, _, _ ->
						src?.let { JsonPrimitive(it.time) }
                    })
					gsonBuilder.registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ ->
						json?.let { Date(it.asLong) }
					})
					
					gsonBuilder.registerTypeAdapter(ChannelKey::class.java, ChannelKeyDeserializer())
					gsonBuilder.registerTypeAdapter(UserKey::class.java, UserKeyDeserializer())

					gsonInstance = gsonBuilder.create()
				}
			}

			return gsonInstance!!
		}

	/**
	 * Reads a JSONObject whether the JSON holds an object directly or a string containing escaped
	 * JSON. JSON null, empty text or unparseable input yield an empty JSONObject rather than null.
	 */
	private class JSONObjectAdapter : TypeAdapter<JSONObject>() {
		@Throws(IOException::class)
		override fun read(reader: JsonReader): JSONObject {
			try {
				// Re-serializing the parsed element means a string value still carries its
				// surrounding quotes, which the next check looks for.
				var src = JsonParser().parse(reader).toString()

				if (src != "null") {
					// 문자열로 감싸진 JSON 은 따옴표를 벗기고 escape 를 해제
					if (2 <= src.length && '"' == src[0] && '"' == src[src.length - 1]) {
						// Example: a string value "{\"a\":1}" loses its outer quotes and is
						// unescaped to {"a":1} before parsing.
						src = src.substring(1, src.length - 1)
						src = StringEscapeUtils.unescapeJava(src)
					}

					// Checked again because the unwrapped string may itself be empty or "null".
					if (0 < src.length && src != "null") {
						return JSONObject(src)
					}
				}
			} catch (e: Exception) {
				LOG.error(e.toString())
			}

			return JSONObject()
		}

		@Throws(IOException::class)
		override fun write(out: JsonWriter, value: JSONObject) {
			// Writes the object's text as raw JSON rather than a quoted string, so reading it back
			// takes the direct-object path.
			out.jsonValue(value.toString())
			out.flush()
		}

	}
}
