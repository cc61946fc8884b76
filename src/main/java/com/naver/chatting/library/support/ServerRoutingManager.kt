/*
 * Picks the chat server address for a channel and keeps the session server list current, as a
 * process-wide singleton from getInstance. init must run first, because phase and the preferences
 * are lateinit. loadSessionInfo then fills sessionServerList either from preferences or from the
 * phase defaults and override list. selectServer reads that list. refreshRouting in the companion
 * checks whether the cached list has expired and, if it has, fetches new routing with OkHttp in
 * the background. A successful response goes through updateServerInfo into memory and through
 * saveServerInfo into preferences. The expiry time and the in-progress flag live in the companion.
 */
package com.naver.chatting.library.support

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import chat.data.ChatLogger
import chat.PreferenceProvider
import chat.data.ServerInfoParser
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMode
import com.naver.chatting.library.model.ServerInfo
import java.io.IOException
import java.util.Arrays
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

class ServerRoutingManager private constructor() {
    private lateinit var phase : ChatEngine.Phase
    private lateinit var commonSharedPreferences: SharedPreferences
    private  var savedPhase: ChatEngine.Phase? = null
    private lateinit var sessionServerList: List<String>
    private var serverArray: Array<String>? = null
    private var overrideServer: String? = null
    private var overrideServerList: List<String>? = null
    private var serviceId: String? = null

    /**
     * Order of precedence: a non-empty overrideServer, then serverArray indexed by the channel
     * hash, then the session list. For example, hashValue 7 with 3 servers gives index 1.
     */
    @Synchronized
    fun selectServer(channelId: ChannelKey, chatMode: ChatMode): String? {

        val server = this.overrideServer
        if (server != null && server.isNotEmpty()) {
            return server
        }

        val serverList = this.serverArray
        if (serverList != null && serverList.isNotEmpty()) {
            val serverIndex = channelId.hashValue % serverList.size
            return serverList[serverIndex]
        }

        // For STAGE the list is resolved again on every call, so a fetched or saved list is never
        // used there.
        if (this.phase == ChatEngine.Phase.STAGE) {
            this.sessionServerList = resolveServerList(phase)
        }

        val sessionServerIndex = channelId.hashValue % this.sessionServerList.size
        // LIVE picks a random server on each call; other modes map the same channel to the same
        // server while the list is unchanged.
        val serverIndex = if (chatMode == ChatMode.LIVE) {
            Random().nextInt(this.sessionServerList.size)
        } else {
            sessionServerIndex
        }

        return this.sessionServerList[serverIndex]
    }

    /**
     * A non-empty override list wins over the built-in servers of the phase, which are wrapped as
     * a list.
     */
    fun resolveServerList(phase: ChatEngine.Phase): List<String> {
        val serverList = this.overrideServerList
        if (serverList != null && serverList.isNotEmpty()) {
            return serverList
        }
        return Arrays.asList(*phase.sessionServerList)
    }

    /**
     * Must precede the other instance methods, or reading the lateinit fields throws
     * UninitializedPropertyAccessException.
     */
    fun init(context: Context, phase: ChatEngine.Phase, serviceID: String) {
        this.phase = phase
        this.serviceId = serviceID
        this.commonSharedPreferences = PreferenceProvider.Default.getSharedPreferences(context)
    }

    @Synchronized
    fun loadSessionInfo() {
        // When nothing is saved, the default name "notSet" reaches valueOf, and a name with no
        // matching constant throws IllegalArgumentException, which leaves savedPhase null.
        this.savedPhase = try {
            ChatEngine.Phase.valueOf(getSavedPhaseName())
        } catch (e: IllegalArgumentException) {
            null
        }

        if (this.savedPhase != null) {
            logger.debug("loadSessionInfoFromSP, phase : ${phase.name}   ssPhase : ${savedPhase!!.name}")
        }

        // The persisted list and timing are reused only when the saved phase matches and is not
        // STAGE. Otherwise lastUpdateTime 0 with 86400 seconds makes the next refreshRouting find
        // the data already expired.
        if(this.phase == this.savedPhase && this.phase != ChatEngine.Phase.STAGE){
            this.sessionServerList = readServerList()
            lastUpdateTime = getSavedLastUpdateTime()
            expireSeconds = getSavedExpireSeconds()
        }
        else{
            this.savedPhase = this.phase
            this.sessionServerList = resolveServerList(this.phase)
            lastUpdateTime = 0
            expireSeconds = 24 * 60 * 60
        }
    }

    /**
     * Falls back to the phase or override list when nothing is stored or the stored text yields no
     * servers.
     */
    fun readServerList(): List<String> {
        val ssList = commonSharedPreferences.getString("ssList", "")
        if (TextUtils.isEmpty(ssList)) {
            return resolveServerList(this.phase)
        }

        var serverList = parseServerList(ssList)
        if(serverList.isEmpty()){
            serverList = resolveServerList(this.phase)
        }

        return serverList
    }

    /**
     * A parse error or a non-string element is caught and printed. Elements added before the
     * failure are kept, so the result can be partial or empty.
     */
    fun parseServerList(text: String?): List<String> {
        val serverList = mutableListOf<String>()
        try{
            val jsonArray = JSONArray(text)
            for (i in 0 until jsonArray.length()){
                serverList.add(jsonArray.get(i) as String)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return serverList
    }

    /**
     * clear() wipes every key in this preferences file before the four routing entries and the
     * current phase are written asynchronously.
     */
    fun saveServerInfo(serverInfo: ServerInfo) {
        val editor = this.commonSharedPreferences.edit()
        editor.clear()
        editor.putString("ssList", serverInfo.sessionServerListJsonString)
        editor.putLong("ssLastUpdateTime", System.currentTimeMillis())
        editor.putInt("ssExpireSeconds", serverInfo.expireSeconds)
        editor.putString("ssPhase", this.phase.name)
        editor.apply()
    }

    /**
     * An empty parsed list keeps the old servers, but the timestamps still advance, so no new
     * fetch happens until the new expiry.
     */
    @Synchronized
    fun updateServerInfo(serverInfo: ServerInfo) {
        val newServerList = parseServerList(serverInfo.sessionServerListJsonString)
        if (newServerList.isNotEmpty()) {
            this.sessionServerList = newServerList
        }
        expireSeconds = serverInfo.expireSeconds
        lastUpdateTime = System.currentTimeMillis()
    }

    fun getSavedExpireSeconds(): Int{
        return commonSharedPreferences.getInt("ssExpireSeconds", 86400)
    }

    fun getSavedLastUpdateTime(): Long{
        return commonSharedPreferences.getLong("ssLastUpdateTime", 0)
    }

    fun getSavedPhaseName(): String{
        return commonSharedPreferences.getString("ssPhase", "notSet")!!
    }

    fun setOverrideServerList(list: List<String>?) {
        overrideServerList = list
    }

    fun setOverrideServer(server: String?) {
        overrideServer = server
    }

    fun setOverrideServerArray(servers: Array<String>?) {
        serverArray = servers
    }

    companion object{
        private val logger: ChatLogger = ChatLogger.getLogger(ServerRoutingManager::class.java)
        private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        /**
         * These live in the companion, so they are shared with refreshRouting and read by
         * loadSessionInfo and updateServerInfo.
         */
        private var lastUpdateTime: Long = 0
        private var expireSeconds = 0
        private var routingInProgress = false

        @Volatile
        private var instance: ServerRoutingManager? = null

        @JvmStatic
        fun getInstance(): ServerRoutingManager {
            return instance ?: synchronized(this) {
                instance ?: ServerRoutingManager().also { instance = it }
            }
        }

        fun isRoutingInProgress(): Boolean = routingInProgress

        /**
         * Fetches only when the cached data has expired and no fetch is pending. For example, with
         * an update at time T and expireSeconds 3600, a fetch happens after T plus 3,600,000 ms.
         */
        fun refreshRouting(phase: ChatEngine.Phase , serviceID: String) {
            if (isRoutingInProgress()) {
                return
            }
            // Multiplying by 1000L makes the product a Long, so large expireSeconds values do not
            // wrap as Int. leftTime goes negative once expired.
            val leftTime: Long = lastUpdateTime + expireSeconds * 1000L - System.currentTimeMillis()
            val expired = System.currentTimeMillis() > lastUpdateTime + expireSeconds * 1000L
            logger.debug("getRouting expired : " + expired + ", time left : " + leftTime)

            if (expired) {
                // Set before the call is queued so that later calls return early until the
                // callback clears it.
                setRoutingInProgress(true)

                val httpUrl = "${phase.baseUrl}/routing/getRouting".toHttpUrlOrNull()!!
                val requestUrl = httpUrl.newBuilder()
                    .addQueryParameter("serviceId", serviceID)

                val url = requestUrl.build().toString()
                val request = Request.Builder()
                    .url(url)
                    .build()
                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        logger.info("routing fail", e)
                        setRoutingInProgress(false)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                        val responseBody = response.body!!.string()
                        logger.debug("routing result=$responseBody")
                        val serverInfo =
                            ServerInfoParser.parseServerInfo(responseBody)
                        if(serverInfo == null) {
                            setRoutingInProgress(false)
                            return
                        }
                        if (TextUtils.isEmpty(serverInfo.sessionServerListJsonString)) {
                            setRoutingInProgress(false)
                            return
                        }
                        // Memory is updated before persisting, so selectServer sees the new list
                        // even before the asynchronous preference write lands.
                        getInstance().updateServerInfo(serverInfo)
                        getInstance().saveServerInfo(serverInfo)
                        setRoutingInProgress(false)
                        } finally {
                            setRoutingInProgress(false)
                        }
                    }
                })
            }
        }

        fun setRoutingInProgress(value: Boolean) {
            routingInProgress = value
        }
    }
}
