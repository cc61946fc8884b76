/*
 * Wraps the live chat engine singleton behind one lazily created object. initialize sets the
 * engine phase and session server once, init sets the user key and access token, and join opens a
 * single chat room that loadMessages and sendMessage use until leave or the next join closes it.
 * The access token holder lives in the companion: initialize hands it to the engine and init
 * updates it. Calls must come in the order initialize, init, join, because loading or sending
 * before join throws IllegalStateException.
 */
package co.valmetro.evlera.data.livechat

import android.content.Context
import livechat.wrapper.AccessTokenHolder
import livechat.wrapper.EvleraLiveChatImpl
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.data.livechat.model.LiveChatListener
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType
import co.valmetro.evlera.data.livechat.wrapper.EvleraLiveChatPhase
import com.naver.chatting.library.engine.ChatEngine
import com.naver.chatting.library.engine.live.LiveChatEngine
import com.naver.chatting.library.model.UserKey
import app.logging.LiveChatLogger
import app.text2.truncateShort

class EvleraLiveChat private constructor() {
    companion object {
        /**
         * Set by the first initialize call and returned by every later one.
         */
        private lateinit var instance: EvleraLiveChat

        private val liveHttpApiLazy = lazy { AccessTokenHolder() }
        private val liveHttpApi: AccessTokenHolder get() = liveHttpApiLazy.value

        val currentPhase: EvleraLiveChatPhase
            get() {
                // Checked in order, so dev wins over QA and stage when several flags are set, and
                // with no flag set the phase is production.
                return when {
                    AppGlobals.config.isDevMode -> EvleraLiveChatPhase.DEV
                    AppGlobals.config.isQaMode -> EvleraLiveChatPhase.QA
                    AppGlobals.config.isStageMode -> EvleraLiveChatPhase.STAGE
                    else -> EvleraLiveChatPhase.PRODUCTION
                }
            }

        fun toEnginePhase(phase: EvleraLiveChatPhase): ChatEngine.Phase {
            return when (phase) {
                EvleraLiveChatPhase.DEV -> ChatEngine.Phase.DEV
                // QA runs on the engine's DEV phase
                EvleraLiveChatPhase.QA -> ChatEngine.Phase.DEV
                EvleraLiveChatPhase.STAGE -> ChatEngine.Phase.STAGE
                else -> ChatEngine.Phase.RELEASE
            }
        }

        fun setServer(phase: EvleraLiveChatPhase) {
            val engineFactory = LiveChatEngine

            // The list is set on every call; non-production phases then override it with one
            // server, while production returns early and keeps the list.
            engineFactory.getInstance().setSessionServers(mutableListOf("w-kr-ss1.chat.naver.com"))

            // production keeps the default server
            val server = when (phase) {
                EvleraLiveChatPhase.DEV -> "dev-w-ss1.chat.naver.com"
                EvleraLiveChatPhase.QA -> "alpha-w-ss1.chat.naver.com"
                EvleraLiveChatPhase.STAGE -> "stg-w-ss1.chat.naver.com"
                else -> return
            }

            engineFactory.getInstance().setSessionServer(server)
        }

        fun initialize(context: Context, phase: EvleraLiveChatPhase = currentPhase, appVersion: String): EvleraLiveChat {
            // Only the first call configures the engine; later calls return the same instance and
            // ignore their arguments, including the phase.
            if (::instance.isInitialized) return instance

            instance = EvleraLiveChat()

            val engineFactory = LiveChatEngine
            engineFactory.getInstance()
                .init("YOUR_SERVICE_ID", toEnginePhase(phase), context, liveHttpApi, appVersion)
                .enableLogcat(false)

            engineFactory.getInstance()
                .changePhase(toEnginePhase(phase), "YOUR_SERVICE_ID")

            setServer(phase)

            return instance
        }
    }

    private val engineLazy = lazy { LiveChatEngine.getInstance() }
    val engine: LiveChatEngine get() = engineLazy.value

    private val logLazy = lazy { LiveChatLogger() }
    val log: LiveChatLogger get() = logLazy.value

    private var chatRoom: EvleraLiveChatImpl? = null

    /**
     * Set only by init, so a join before init fails when it reads this value.
     */
    private lateinit var memberId: String

    fun init(memberId: String, accessToken: String) {
        // The token is shortened before it is logged, and logging runs before validation, so
        // rejected calls are logged too.
        log.info("init - memberId:$memberId token:${truncateShort(accessToken)}")

        // validation
        if (memberId.isEmpty()) throw IllegalArgumentException("memberId must not be empty")
        if (accessToken.isEmpty()) throw IllegalArgumentException("accessToken must not be empty")

        // memberId is stored last, so if an earlier step throws, it keeps its previous value or
        // stays unset.
        engine.setUserKey(UserKey(memberId))

        liveHttpApi.setAccessToken(accessToken)

        this.memberId = memberId
    }

    fun join(chatId: String, lastMessageId: String?, listener: LiveChatListener) {
        // Only one room is open at a time: the previous room is closed before the new one replaces
        // it.
        chatRoom?.close()
        chatRoom = EvleraLiveChatImpl(
            engine = engine,
            chatId = chatId,
            myMemberId = memberId,
            listener = listener,
            log = log,
            displayName = lastMessageId,
        )
    }

    fun leave() {
        chatRoom?.close()
        // After this, loadMessages and sendMessage throw until join is called again.
        chatRoom = null
    }

    suspend fun loadMessages(timestamp: Long): List<EvleraLiveChatMessage> {
        // Throws IllegalStateException when no room is joined; otherwise it passes the timestamp
        // to the room.
        return (chatRoom ?: throw IllegalStateException("Join first")).loadPrevious(timestamp)
    }

    suspend fun sendMessage(
        message: String,
        type: EvleraLiveChatUserType = EvleraLiveChatUserType.USER
    ): Boolean {
        // Artist and manager senders set the forced flag and the default user type does not; the
        // room's Boolean result is returned unchanged.
        return (chatRoom ?: throw IllegalStateException("Join first")).sendMessage(
            text = message,
            isForced = type == EvleraLiveChatUserType.ARTIST || type == EvleraLiveChatUserType.MANAGER,
        )
    }

}
