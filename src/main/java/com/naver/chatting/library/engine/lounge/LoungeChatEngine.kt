/*
 * Declares the lounge chat engine's contract; it is internal, so it is visible only within its
 * module. As with the live engine, setup goes through init, a user key and session servers, with
 * setters returning the engine for chaining. Unlike the live engine, sends and whispers carry a
 * pollId, a whisper targets one user, and the message handler can be unregistered as well as
 * registered.
 */
package com.naver.chatting.library.engine.lounge

import android.content.Context
import api.LoungeHttpApi
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.BlockType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.RetryOptions
import com.naver.chatting.library.model.UserKey
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import lounge.LoungeChatEngineListener
import org.json.JSONObject

/**
 * The chat of a lounge: one channel at a time, messages over the session server.
 */
internal interface LoungeChatEngine {
    fun init(serviceId: String, phase: ChatEngine.Phase, context: Context, loungeHttpApi: LoungeHttpApi, appVersion: String): LoungeChatEngine
    fun leaveChannel()
    fun setUserKey(userKey: UserKey): LoungeChatEngine
    fun setSessionServer(sessionServer: String?): LoungeChatEngine
    fun setSessionServerList(sessionServerList: MutableList<String>): LoungeChatEngine
    fun registerChatMessageHandler(loungeMessageHandler: LoungeChatEngineListener)
    fun unregisterChatMessageHandler()
    /**
     * sendMessage needs a pollId, while forceSendMessage does not; both emit the sent
     * LoungeChatMessage in a Single.
     */
    fun sendMessage(pollId: Int, messageType: Int, message: String, imageBundle: JSONObject?, extras: JSONObject?): Single<LoungeChatMessage>
    fun forceSendMessage(messageType: Int, message: String, imageBundle: JSONObject?, extras: JSONObject?): Single<LoungeChatMessage>
    fun hideMessage(message: LoungeChatMessage, hide: Boolean): Completable
    fun getTraceLogString(): String
    fun sendCustomEvent(tid: String, event: Map<String, Any>): Completable
    fun blockUser(memberKey: String, whisper: Boolean, blockType: BlockType): Completable
    fun enterChannel(channelId: ChannelKey, discardBacklog: Boolean, retryOptions: RetryOptions)
    fun whisper(pollId: Int, target: UserKey, messageType: Int, sendingPostHttpKey: JSONObject?, message: String, extras: JSONObject?): Completable
    /**
     * Mind the argument order: count comes first as a Long and timestamp second as an Int.
     * LiveChatEngine.getRecentMessages takes timestamp first as a Long and then limit as an Int.
     */
    fun getRecentMessages(count: Long, timestamp: Int): Observable<MutableList<LoungeChatMessage>>
}
