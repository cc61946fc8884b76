/*
 * Connects a LiveChatEngine to a LiveChatListener: construction registers this object as the
 * engine's handler and joins the channel, and close leaves it. Engine callbacks are logged, and
 * most of them are forwarded to the listener. Incoming message lists go through convertMessages,
 * which drops hidden messages and messages whose messageTime is already in seenMessageTimes before
 * converting them with myMemberId and displayName. loadPrevious and sendMessage wrap blocking
 * RxJava calls in suspend functions, so the calling thread waits until the engine replies. Live
 * arrivals, forced messages and history loads all share one seen-time list, so a message is
 * emitted only once across those three paths.
 */
package livechat.wrapper

import app.livechat.extension.getMessagePreview
import app.livechat.extension.showMessage
import app.livechat.extension.toLiveChatMessage
import app.logging.LiveChatLogger
import listener.LiveChatEngineListener
import co.valmetro.evlera.data.livechat.model.LiveChatListener
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatError
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.live.LiveChatEngine
import com.naver.chatting.library.model.AuthType
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LiveBlindMessageInfo
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.LiveNotice
import com.naver.chatting.library.model.LiveUpdateMessageData
import com.naver.chatting.library.model.PenaltyType
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.UserKey
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

internal class EvleraLiveChatImpl (
    private val engine: LiveChatEngine,
    chatId: String,
    private val myMemberId: String,
    private val listener: LiveChatListener,
    private val log: LiveChatLogger,
    private val displayName: String? = null,
) : LiveChatEngineListener {
    /**
     * Holds the messageTime of every message already emitted. Lookups are linear and the list is
     * never cleared, so two different messages with the same time are treated as one and the
     * second is dropped.
     */
    private val seenMessageTimes = arrayListOf<Long>()

    /**
     * The handler is registered before the join, so it is already in place when the channel is
     * entered.
     */
    init {
        log.d("init")
        engine.registerChatMessageHandler(this)
        engine.joinChannel(ChannelKey(chatId), false, RetryOptions.Options.DEFAULT)
    }

    /**
     * Only leaves the channel; the handler registration and seenMessageTimes are left as they are.
     */
    fun close() {
        log.d("close")
        engine.leaveChannel()
    }

    /**
     * Example: shown messages at times [5, 5, 7] give two results, for 5 and 7. Hidden messages
     * are not recorded, so a later shown message with the same time still passes the filter.
     */
    fun convertMessages(liveChatMessageList: List<LiveChatMessage>): List<EvleraLiveChatMessage> {
        if (liveChatMessageList.isEmpty()) {
            return emptyList()
        }
        val result = arrayListOf<EvleraLiveChatMessage>()
        liveChatMessageList.forEach { msg ->
            if (msg.messageTime !in seenMessageTimes && msg.showMessage) {
                seenMessageTimes.add(msg.messageTime)
                result.add(msg.toLiveChatMessage(myMemberId, displayName))
            }
        }
        return result
    }

    /**
     * getRecentMessages is awaited with blockingSingle, which blocks the thread running this
     * coroutine until the engine emits.
     */
    suspend fun loadPrevious(until: Long): List<EvleraLiveChatMessage> {
        log.d("loadPrevious")
        return suspendCancellableCoroutine { continuation ->
            runCatching {
                val liveChatMessageList = engine.getRecentMessages(until, 10).blockingSingle()
                // Nothing older than the given message
                if (liveChatMessageList.isNullOrEmpty() ||
                    (liveChatMessageList.count() == 1 && liveChatMessageList[0].messageTime == until)) {
                    continuation.resume(emptyList())
                    return@suspendCancellableCoroutine
                }
                val result = arrayListOf<EvleraLiveChatMessage>()
                // Same filter as convertMessages, so history results also go into
                // seenMessageTimes.
                liveChatMessageList.forEach { msg ->
                    if (msg.showMessage && msg.messageTime !in seenMessageTimes) {
                        seenMessageTimes.add(msg.messageTime)
                        result.add(msg.toLiveChatMessage(myMemberId, displayName))
                    }
                }
                continuation.resume(result)
            }.onFailure { e ->
                log.e("loadPrevious", e)
                // Any exception inside runCatching, including one from blockingSingle, is logged
                // and rethrown to the suspended caller.
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun sendMessage(text: String, isForced: Boolean = false): Boolean {
        log.d("sendMessage - isForced:$isForced $text")
        return suspendCancellableCoroutine { continuation ->
            val userInfo = JSONObject()
            val data = JSONObject()
            // The engine call sits outside runCatching, so an exception thrown here escapes
            // without the log.e call.
            val resultLiveChatMessage = if (isForced) {
                engine.forceSendMessage(1, text, userInfo, data)
            } else {
                engine.sendMessage(1, text, userInfo, data)
            }
            runCatching {
                // The result is true exactly when blockingGet() on the engine's reply is non-null.
                continuation.resume(resultLiveChatMessage.blockingGet() != null)
            }.onFailure { e ->
                log.e("sendMessage", e)
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * The raw int is mapped to an SCErrorCode, and the callback's own name is used as the error
     * message.
     */
    override fun onConnectionFail(error: Int) {
        val errorCode = SCErrorCode.fromCode(error)
        log.info("onConnectionFail:$error error:${errorCode.name}")
        listener.onEvent(EvleraLiveChatError(
            errorCode = errorCode,
            errorMessage = ::onConnectionFail.name,
        ))
    }

    override fun onSessionFail(errorCode: SCErrorCode, errorBody: JSONObject, fromAuth: Boolean) {
        log.info("onSessionFail:$errorCode error:${errorCode.name}")
        listener.onEvent(EvleraLiveChatError(
            errorCode = errorCode,
            errorMessage = ::onSessionFail.name,
            data = errorBody.toString(),
            noRetry = SCErrorCode.isNonRetryableCode(errorCode.code) || errorCode == SCErrorCode.ERR_NOT_DEFINED_PROTOCOL_VERSION || fromAuth,
        ))
    }

    /**
     * Logged only and not forwarded, as are onBlockUser, onSessionSuccess, onPenalty,
     * onReceiveLeaveMeMessage, onLiveChannelDisabled and onNotice.
     */
    override fun onReceiveCustomEvent(event: Map<String, Any>) {
        log.d("onReceiveCustomEvent:$event")
    }

    override fun onKickUser(kickedUserNoList: List<UserKey>) {
        log.d("onKickUser:$kickedUserNoList")
        // Kicked user keys are forwarded unchanged.
        listener.onUserKeysChanged(kickedUserNoList)
    }

    override fun onBlockUser(memberKey: String, blockType: BlockType) {
        log.d("onBlockUser:$memberKey")
    }

    override fun onReceiveBlindMessageInfo(blindMessageInfo: LiveBlindMessageInfo) {
        log.d("onReceiveBlindMessageInfo:$blindMessageInfo")
        listener.onBlindMessage(blindMessageInfo)
    }

    override fun onCloseLive() {
        log.d("onCloseLive")
        // The listener is reset, but seenMessageTimes keeps its entries.
        listener.onReset()
    }

    override fun onMessageChanged(liveChatMessage: LiveUpdateMessageData) {
        log.d("onMessageChanged - ${liveChatMessage.messageTime}")
        listener.onUpdateMessage(liveChatMessage)
    }

    override fun onSessionSuccess(authType: AuthType) {
        log.d("onSessionSuccess $authType")
    }

    override fun onMessagesArrived(liveChatMessageList: List<LiveChatMessage>) {
        log.d("onMessagesArrived:${liveChatMessageList.size}")
        // The first check skips conversion; the second keeps the listener from getting an empty
        // list when every message was filtered out.
        if (liveChatMessageList.isEmpty()) {
            return
        }
        val messages = convertMessages(liveChatMessageList)
        if (messages.isEmpty()) {
            return
        }
        listener.onMessagesReceived(messages)
    }

    override fun onPenalty(userKey: UserKey, penaltyType: PenaltyType, extraData: JSONObject) {
        log.d("onPenalty:$userKey $penaltyType - $extraData")
    }

    override fun onMessageSendSuccess(returnedMessage: LiveChatMessage) {
        log.d("onMessageSendSuccess:${returnedMessage.getMessagePreview()}")
        // Bypasses convertMessages, so this message is neither checked for showMessage nor
        // recorded as seen. A later arrival with the same messageTime can therefore be emitted
        // again.
        listener.onMessageReceived(returnedMessage.toLiveChatMessage(myMemberId, displayName))
    }

    override fun onLiveForceMessages(liveChatMessageList: List<LiveChatMessage>) {
        log.d("onLiveForceMessages - size:${liveChatMessageList.size}")
        if (liveChatMessageList.isEmpty()) {
            return
        }
        // Forced messages share the seen-time filter with normal arrivals.
        val messages = convertMessages(liveChatMessageList)
        if (messages.isEmpty()) {
            return
        }
        listener.onMessagesReceived(messages)
    }

    override fun onReceiveLeaveMeMessage() {
        log.d("onReceiveLeaveMeMessage")
    }

    override fun onLiveChannelDisabled(isDisabled: Boolean) {
        log.d("onLiveChannelDisabled - $isDisabled")
    }

    override fun onNotice(notice: LiveNotice?, isOnNotice: Boolean) {
        // The notice may be null; it is only logged.
        log.d("onNotice:$notice - $isOnNotice")
    }
}
