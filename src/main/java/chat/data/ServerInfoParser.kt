/*
 * Turns a server response string into a ServerInfo, keeping the sessionServerList array as JSON
 * text together with expireTime.
 */
package chat.data

import com.naver.chatting.library.model.ServerInfo
import org.json.JSONObject

object ServerInfoParser {
	private val LOG: ChatLogger = ChatLogger.getLogger(ServerInfoParser::class.java)

	fun parseServerInfo(value: String?): ServerInfo? {
		try {
			val result = JSONObject(value)

			// Only a code of 200 produces a result. Any other code, a missing key or unparseable
			// input ends in a null return.
			if (result.getInt("code") == 200) {
				val info = result.getJSONObject("result")
				val list = info.getJSONArray("sessionServerList")
				val expireTime = info.getInt("expireTime")
				return ServerInfo(list.toString(), expireTime)
			}
		} catch (e: Exception) {
			// 파싱 실패 시 null 반환
		}
		return null
	}
}
