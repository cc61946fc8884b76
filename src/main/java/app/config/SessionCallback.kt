package app.config

import chat.data.GsonProvider
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.model.SessionApiResult
import org.json.JSONObject
import session.SessionApiResultHandler

/**
 * Turns a session request's response packets into results: retCode 0 is a success (an async
 * request may get several before its last), any other code a failure that ends the request.
 */
abstract class SessionCallback(val retryCount: Int = 0) : SessionApiResultHandler {
    /**
     * The last result received; null until one is.
     */
    var result: SessionApiResult? = null

    @Volatile
    var isComplete = false
        private set

    fun finish() {
        isComplete = true
    }

    override fun isFinished(): Boolean = isComplete

    override fun handleResponse(response: JSONObject) {
        val parsed = try {
            GsonProvider.gson.fromJson(response.toString(), SessionApiResult::class.java)
        } catch (e: Exception) {
            handleFailure(FailureType.PARSE_ERROR, e)
            return
        }
        result = parsed
        if (parsed.resultCode == 0) {
            onSuccess(parsed)
        } else {
            handleFailure(FailureType.PROTOCOL_ERROR, Exception("retCode ${parsed.resultCode}: ${parsed.resultMessage}"))
        }
    }

    override fun handleFailure(type: FailureType, e: Exception) {
        finish()
        onFailure(type, e)
    }

    abstract fun onSuccess(resultModel: SessionApiResult)

    abstract fun onFailure(type: FailureType, e: Exception)
}
