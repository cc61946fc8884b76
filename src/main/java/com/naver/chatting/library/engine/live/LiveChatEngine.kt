/*
 * Declares the live chat engine's contract. It covers init with a phase and an
 * AccessTokenProvider, setters for session servers, user key and logcat that return the engine for
 * chaining, joining and leaving a channel, sending, hiding and blocking, and fetching recent
 * messages. Incoming traffic goes to the listener given to registerChatMessageHandler. The
 * companion object holds one shared instance.
 */
package com.naver.chatting.library.engine.live

import android.content.Context
import api.AccessTokenProvider
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.UserKey
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import listener.LiveChatEngineListener
import org.json.JSONObject

/**
 * The chat of a live broadcast: one channel at a time, messages over the session server.
 */
interface LiveChatEngine {
    val traceLog: String
    fun getRecentMessages(timestamp: Long, limit: Int): Observable<List<LiveChatMessage>>
    fun init(serviceId: String, phase: ChatEngine.Phase, context: Context, liveHttpApi: AccessTokenProvider, appVersion: String): LiveChatEngine
    /**
     * Takes the same Phase enum as init together with a service id, so the phase can be switched
     * after init.
     */
    fun changePhase(phase: ChatEngine.Phase, serviceId: String)
    fun setSessionServers(sessionServerList: MutableList<String>): LiveChatEngine
    fun setSessionServer(sessionServer: String?): LiveChatEngine
    fun setUserKey(userKey: UserKey): LiveChatEngine
    fun enableLogcat(enable: Boolean): LiveChatEngine
    fun registerChatMessageHandler(liveMessageHandler: LiveChatEngineListener)
    fun sendCustomEvent(tid: String, event: MutableMap<String, out Any>): Completable
    fun joinChannel(channelId: ChannelKey, notifyType: Boolean, retryOptions: RetryOptions)
    fun leaveChannel()
    fun sendMessage(type: Int, message: String, data: JSONObject?, extraData: JSONObject?): Single<LiveChatMessage>
    fun forceSendMessage(messageType: Int, message: String, data: JSONObject?, extraData: JSONObject?): Single<LiveChatMessage>
    fun hideMessage(message: LiveChatMessage, flag: Boolean): Completable
    fun blockUser(memberKey: String, block: Boolean, blockType: BlockType): Completable


    companion object {
        /**
         * by lazy builds LiveChatEngineImpl on the first getInstance call and returns that same
         * object afterwards. The default lazy mode is synchronized, so concurrent first calls
         * still create only one engine.
         */
        private val engine: LiveChatEngine by lazy { LiveChatEngineImpl() }

        /**
         * The app's one live chat engine.
         */
        @JvmStatic
        fun getInstance(): LiveChatEngine = engine
    }
}
