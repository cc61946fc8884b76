package session

import com.naver.chatting.library.common.FailureType
import org.json.JSONObject

/**
 * Handles the answers to one session request: each response packet, or the failure that ends it.
 */
interface SessionApiResultHandler {
    fun handleResponse(response: JSONObject)

    fun handleFailure(type: FailureType, e: Exception)

    /**
     * Whether the request is over, so its transaction can be dropped.
     */
    fun isFinished(): Boolean
}
