/*
 * Drives VirtualSessionClientService without a connection: the tests pass hand-written JSON frames
 * to onReceiveJson and watch its RxJava streams through TestObservers. request writes a tid into
 * the JSONObject it is given, and the test reads that tid back to build the matching reply.
 * Depending on its fields, a frame goes to one of three places: the SessionCallback together with
 * the status stream, the pending request with the same tid, or the notification stream.
 */
package com.naver.chatting.library.service

import android.app.Application
import app.config.ConfigProvider
import app.config.SessionCallback
import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.model.ChatMode
import com.naver.chatting.library.model.Notification
import com.naver.chatting.library.model.SessionFailException
import com.naver.chatting.library.model.SessionStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The live chat's session protocol: replies matched to requests by tid, notifications by command. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualSessionClientServiceTest {
    /**
     * Collects each response the callback's handleResponse receives. Only the connect frame should
     * arrive here, and exactly once.
     */
    private val connectReplies = ArrayList<JSONObject>()
    private val client = VirtualSessionClientService(
        ChatMode.LIVE,
        RuntimeEnvironment.getApplication(),
        object : ConfigProvider {
            // An empty config, since the tests only feed frames in by hand.
            override fun getJson() = JSONObject()
        },
        Executors.newSingleThreadExecutor(),
        object : SessionCallback() {
            override fun handleResponse(response: JSONObject) {
                connectReplies.add(response)
            }

            override fun onSuccess(resultModel: com.naver.chatting.library.model.SessionApiResult) {}
            override fun onFailure(type: FailureType, e: Exception) {}
        })

    @Test
    fun routesRepliesToTheirRequestAndNotificationsToTheStream() {
        val request = JSONObject().put("cmd", 5101)
        // All three observers subscribe before any frame is fed in, so each of them sees every
        // frame's effect.
        val results = client.request("sendAck", request, 30).test()
        val notifications = client.notificationObservable.test()
        val statuses = client.sessionStatusObservable.test()

        // The connect frame, tid "connect", updates the session status and reaches the callback;
        // it is not matched to a request.
        client.onReceiveJson(JSONObject("""{"cmd":10100,"tid":"connect","retCode":0,"bdy":{"sid":"s1"}}"""))
        // This reply has the same cmd as the request and the tid that request wrote into it, so it
        // completes that request with its bdy, count 3.
        client.onReceiveJson(JSONObject("""{"cmd":5101,"tid":"${request.getString("tid")}","retCode":0,"retMsg":"","bdy":{"count":3}}"""))
        // Here bdy is a string that holds a JSON array. Each element becomes one live chat message
        // of the channel named by cid.
        client.onReceiveJson(JSONObject(
            """{"cmd":93101,"cid":"live-1","bdy":"[{\"cid\":\"live-1\",\"msgTypeCode\":1,\"msg\":\"hello\",\"uid\":\"u7\",\"msgTime\":5}]"}"""))

        // Waits up to five seconds because results may be delivered on the single-thread executor
        // rather than on the test thread.
        results.awaitTerminalEvent(5, TimeUnit.SECONDS)
        assertEquals(1, connectReplies.size)
        assertTrue(statuses.values().single() is SessionStatus.ConnectSuccess)
        results.assertComplete()
        assertEquals(3, results.values().single().body.getInt("count"))
        val message = notifications.values().single() as Notification.LiveMessage
        assertEquals("live-1", message.channelId.get())
        assertEquals("hello", message.liveChatMessage.single().message)
        assertEquals("u7", message.liveChatMessage.single().userKey.get())
    }

    @Test
    fun aFailedReplyEndsTheRequestWithTheServerCode() {
        val request = JSONObject().put("cmd", 5101)
        val results = client.request("sendAck", request, 30).test()
        val tid = request.getString("tid")

        // A non-zero retCode, 3001 here, ends the matching request with a SessionFailException
        // that carries the code, instead of with a value.
        client.onReceiveJson(JSONObject("""{"cmd":5101,"tid":"$tid","retCode":3001,"retMsg":"no","bdy":{}}"""))
        results.awaitTerminalEvent(5, TimeUnit.SECONDS)

        results.assertError { it is SessionFailException && it.resultCode == 3001 }
    }
}
