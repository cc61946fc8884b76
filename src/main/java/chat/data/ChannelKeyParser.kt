/*
 * Wraps a JSON object's string field as a ChannelKey; a missing key gives optString's default
 * instead of throwing.
 */
package chat.data

import com.naver.chatting.library.model.ChannelKey
import org.json.JSONObject

object ChannelKeyParser {
    fun parseChannelKey(jsonObject: JSONObject, key: String): ChannelKey {
        val value = jsonObject.optString(key)
        return ChannelKey(value)
    }
}
