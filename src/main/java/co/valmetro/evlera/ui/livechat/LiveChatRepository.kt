/*
 * Drives one EvleraLiveChat client created with the app version name: initialize hands member and
 * token to the client and stores the channel, startChat joins that channel with a listener,
 * sendMessage runs on the IO dispatcher, and endChat leaves. initialize must run before startChat
 * and before memberId is read.
 */
package co.valmetro.evlera.ui.livechat

import android.content.Context
import co.valmetro.evlera.data.livechat.EvleraLiveChat
import co.valmetro.evlera.data.livechat.model.LiveChatListener
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType
import core.AppVersionProvider
import co.valmetro.evlera.base.android.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext as AppContext

class LiveChatRepository(private val log: Logger, private val accessToken: String?, @AppContext private val context: Context, private val appVersion: AppVersionProvider) {
    private val liveChat = EvleraLiveChat.initialize(context, appVersion = appVersion.getVersionName())
    private var channelId: String? = null

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var memberId: String
    fun endChat() {
        log.info("endLiveChat")
        liveChat.leave()
    }

    fun initialize(memberId: String, accessToken: String, channelId: String) {
        log.info("init - id:${memberId}")
        liveChat.init(memberId, accessToken)
        this.channelId = channelId
        this.memberId = memberId
    }

    fun startChat(listener: LiveChatListener) {
        // Copied to a local so the null check smart-casts the mutable property; without a prior
        // initialize the method only warns.
        val channelId = channelId
        if (channelId == null) {
            log.warn("startLiveChat - channel is not initialized")
            return
        }
        log.info("startLiveChat - channel:${channelId}")
        // Joins with the constructor's access token, not the one passed to initialize.
        liveChat.join(channelId, accessToken, listener)
    }

    // Returns whether the send call completed without throwing; failures are only logged.
    suspend fun sendMessage(message: String, userType: EvleraLiveChatUserType): Boolean = withContext(Dispatchers.IO) {
        log.info("sendMessage")
        runCatching {
            liveChat.sendMessage(message, userType)
        }.onFailure {
            log.info("sendMessage failed $it")
        }.isSuccess
    }
}
