package connection

import app.config.SessionCallback
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.model.SessionApiResult

/**
 * The result of opening a session: connected with the server's answer, or failed.
 */
abstract class ConnectionJob : SessionCallback() {
    override fun onSuccess(resultModel: SessionApiResult) {
        finish()
        onConnected(resultModel)
    }

    override fun onFailure(type: FailureType, e: Exception) {
        onConnectFailed(type, e)
    }

    /**
     * The server's answer when the connection failed with a result code; null otherwise.
     */
    fun failedResult(): SessionApiResult? = result?.takeIf { it.resultCode != 0 }

    abstract fun onConnected(result: SessionApiResult)

    abstract fun onConnectFailed(type: FailureType, ex: Exception)
}
