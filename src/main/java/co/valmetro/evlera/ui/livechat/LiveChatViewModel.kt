/*
 * Runs one live chat screen: it opens a chat connection through LiveChatRepository, holds the
 * shown messages in memory and lets the user send, resend, report and delete them. startChat
 * stores the ids and the artist data once, then calls startLiveChat. startLiveChat loads the
 * user's profile if it is not yet known and calls startChatImpl, which registers a listener and
 * starts a loop that moves queued messages into the list once a second. Blind and change events
 * that arrive before their message are parked in a buffer and applied when that message is
 * inserted. List changes are made under a lock on _chatMessages and announced to the UI by
 * emitting LiveChatState values on chatFlow.
 */
package co.valmetro.evlera.ui.livechat

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livechat.extension.toUserType
import app.livechat.extension.isHidden
import app.livechat.extension.toLiveChatMessage
import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.LanguageSetManager
import co.valmetro.evlera.base.android.manager.SettingsManager
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.chat.ChatInfoWithAction
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.response.errorbody.SpecialAuthorityReport
import co.valmetro.evlera.data.database.ReportChatDBHelper
import co.valmetro.evlera.data.database.model.ReportChat
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatError
import co.valmetro.evlera.data.livechat.model.LiveChatListener
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatUserType
import co.valmetro.evlera.ui.community.sms.ShowSmsVerificationData
import co.valmetro.evlera.ui.community.sms.SmsVerificationActionType
import co.valmetro.evlera.ui.livechat.compose.ArtistChatListState
import com.naver.chatting.library.model.LiveBlindMessageInfo
import com.naver.chatting.library.model.LiveUpdateMessageData
import com.naver.chatting.library.model.UserKey
import core.AppVersionProvider
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.api.api.extensions.specialAuthorityReport
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.model.response.exception.isSpecialAuthorityReport
import co.valmetro.evlera.base.util.LogLevel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Built by Hilt; it keeps the application context as a field, and the lint warning about a static
 * context field is suppressed.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class LiveChatViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val authManager: AccountManager,
    private val windowInsetManager: SettingsManager,
    internal val liveChatApiRepository: LiveChatApiRepository,
    internal val logger: Logger,
    private val languageSetManager: LanguageSetManager,
    internal val reportChatDBHelper: ReportChatDBHelper,
    private val appVersion: AppVersionProvider,
) : ViewModel() {

    private val tag = LiveChatViewModel::class.simpleName
    /**
     * Built on first access, so it uses the language code current at that moment rather than the
     * one current when the screen model is constructed.
     */
    private val repository by lazy {
        LiveChatRepository(
            logger,
            languageSetManager.getLanguageCode3(),
            context,
            appVersion
        )
    }

    /**
     * Holds the error and readOnly flags that listener callbacks and the kick handling set.
     */
    private val _chatState = mutableStateOf(LiveChatUiState())
    val chatState: MutableState<LiveChatUiState> = _chatState

    private val _loading = mutableStateOf(true)
    /**
     * Times of the last accepted send attempts, oldest first, never more than 4; sendMessage uses
     * them for its rate limit.
     */
    private val _sendMessageList = arrayListOf<Long>()
    /**
     * Filled by the listener and drained by fetchMessage; every access locks on this list itself.
     */
    private val _receivedMessageQueue = arrayListOf<EvleraLiveChatMessage>()

    private var _isChatStarted = false
    val isChatStarted: Boolean get() = _isChatStarted
    internal lateinit var chatId: String
    internal lateinit var postId: String
    /**
     * Set to true on the first non-empty batch from the listener.
     */
    private var _isLoading = false

    internal lateinit var myProfile: Member
    /**
     * When set, sent and failed messages carry this profile's name, image and type instead of
     * myProfile's.
     */
    internal var _artistProfile: Member? = null
    /**
     * While true, sendMessage asks for SMS verification instead of sending.
     */
    private var _isInputEnabled = false

    /**
     * The message fetch loop; startChatImpl replaces it and stopLiveChat cancels it.
     */
    private var _chatJob: Job? = null
    private var _isLiveChatStarted = false
    private var _isArtistMessageEnabled = false
    val isArtistMessageEnabled: Boolean get() = _isArtistMessageEnabled
    /**
     * One-shot flag: the artist panel is opened on the first full start only when this is set and
     * artist messages exist.
     */
    private var _isFirstArtistFetch = false
    private var _artistFirstPageResponse: WResponse<ChatMessageCompat>? = null

    val isLoading: Boolean get() = _loading.value

    /**
     * Separate from viewModelScope and runs on the Default dispatcher.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.Default)

    /**
     * Emits Empty on start, Success after an add, Error after a removal or trim, and Loading after
     * an edit. It uses default settings, with no replay, so a state emitted while nothing is
     * collecting is lost.
     */
    internal val _chatFlow = MutableSharedFlow<LiveChatState>()
    val chatFlow: SharedFlow<LiveChatState> = _chatFlow

    /**
     * Oldest first; onNewMessagesReceived trims it to about 500 entries. Its monitor also guards
     * postEventBuffer and the artist list updates.
     */
    private val _chatMessages = ArrayList<EvleraLiveChatMessage>()
    val chatMessages: ArrayList<EvleraLiveChatMessage> get() = _chatMessages

    /**
     * Blind and change events whose message time is later than the last listed message. They wait
     * here until that message is inserted.
     */
    private val postEventBuffer = ArrayList<LiveChatMessage2>()

    internal val _smsActionFlow = MutableSharedFlow<ShowSmsVerificationData>()
    internal val smsActionFlow: SharedFlow<ShowSmsVerificationData> = _smsActionFlow

    private val _inputText = mutableStateOf(TextFieldValue())
    val inputText: State<TextFieldValue> = _inputText

    private val _isSend = mutableStateOf(false)
    val isSend: State<Boolean> = _isSend

    private val _artistMessageList = mutableStateOf(ArtistChatListState())
    val artistMessageList: MutableState<ArtistChatListState> = _artistMessageList

    /**
     * Artist and manager messages are inserted at index 0, so live ones appear newest first, and
     * loadMoreArtistMessages appends older pages at the end.
     */
    private val _artistMessageListData = ArtistChatData()
    val artistMessageListData: ArtistChatData = _artistMessageListData

    private var _artistTotal = 0L
    /**
     * Paging cursor for loadMoreArtistMessages; when it is null, no more pages are loaded.
     */
    private var _artistPagingAfter: String? = null
    /**
     * Time of the last real send. Repeats measure their 20-second window from this value.
     */
    private var _lastIllusionTime: Long = 0
    private var _isLiveChatEnabled = false
    /**
     * Stays -1 until startChat accepts a positive id.
     */
    private var _communityId: Long = -1
    val communityId: Long get() = _communityId
    /**
     * Last text actually sent. It is reset to empty when a send fails, so the user can retry the
     * same text.
     */
    private var _inputTextPrev: String = ""
    val inputTextPrev: String get() = _inputTextPrev

    fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    /**
     * Shows a message only on this device, using the artist profile if set and otherwise the
     * user's own. It goes through onMyMessageReceived, so it is skipped if a message with the same
     * createdTime is already listed.
     */
    private suspend fun showIllusionMessage(message: String, type: EvleraLiveChatUserType) {
        val profileName = _artistProfile?.profileName ?: myProfile.profileName
        val profileImage = _artistProfile?.profileImageUrl ?: myProfile.profileImageUrl
        val illusionMessage = EvleraLiveChatMessage.createIllusionMessage(message, profileName, profileImage, myProfile.memberId, type)
        backgroundScope.launch {
            onMyMessageReceived(illusionMessage)
        }
    }

    /**
     * Appends a failed entry that the user can resend. Unlike onMyMessageReceived, it does not
     * check for duplicates; artist and manager entries also go to the front of the artist list.
     */
    private suspend fun showResendMessage(message: String, type: EvleraLiveChatUserType) {
        val profileName = _artistProfile?.profileName ?: myProfile.profileName
        val profileImage = _artistProfile?.profileImageUrl ?: myProfile.profileImageUrl
        val illusionMessage = EvleraLiveChatMessage.createFailedMessage(message, profileName, profileImage, myProfile.memberId, type)
        synchronized(_chatMessages) {
            _chatMessages.add(illusionMessage)
            if (illusionMessage.isArtist || illusionMessage.isManager) {
                logger.info("[ARTIST] resend $illusionMessage")
                _artistMessageListData.artistMessageListState.add(0, illusionMessage)
            }
        }

        backgroundScope.launch {
            _chatFlow.emit(LiveChatState.Success)
        }
    }

    /**
     * Sends the text again as a new message, then removes the failed entry. contentText must be
     * non-null, or the !! throws.
     */
    fun resendMessage(message: EvleraLiveChatMessage) {
        logger.info("resendMessage content:${message.contentText}")
        sendMessage(message.contentText!!)
        backgroundScope.launch {
            onMessageRemoved(message)
        }
    }

    /**
     * On a report_700 API error that carries a special-authority report, the special-authority
     * callback runs instead of the failure toast.
     */
    fun reportMessage(
        message: EvleraLiveChatMessage,
        onAuthorityReport: (SpecialAuthorityReport) -> Unit,
        onSuccess: () -> Unit,
    ) = viewModelScope.launch {
        log("reportMessage - ${message.createdTime}")
        // On success, deleteMessage stores the report locally and removes the message from both
        // lists before the callback and the toast run.
        liveChatApiRepository.reportMessage(chatId, message.toChatInfo())
            .catch { throwable ->
                log("reportMessage error - ${message.createdTime}")
                // Any other failure, or a report_700 without a report in its data, gives null,
                // which leads to the plain failure toast.
                val specialAuthorityReport = (throwable as? WApiException)?.takeIf { it.isSpecialAuthorityReport() }?.specialAuthorityReport
                if (specialAuthorityReport != null) {
                    logger.info("reportMessage error_authority - $specialAuthorityReport")
                    onAuthorityReport.invoke(specialAuthorityReport)
                } else {
                    AppGlobals.toast.show(R.string.live_chat_report_failed)
                }
            }
            .collect {
                log("reportMessage success - ${message.createdTime}")
                deleteMessage(message)
                onSuccess.invoke()
                AppGlobals.toast.show(R.string.live_chat_report_completed)
            }
    }

    /**
     * Reports a message with a chosen action, sending its createdTime, memberId and channelId.
     * Every failure shows the failure toast; there is no special-authority branch here.
     */
    fun reportMessageWithAction(
        message: EvleraLiveChatMessage,
        action: String,
        onSuccess: () -> Unit,
    ) = viewModelScope.launch {
        log("reportMessageWithAction ${message.createdTime}")
        liveChatApiRepository.reportMessageWithAction(
            chatId,
            ChatInfoWithAction(message.createdTime, message.memberId, message.channelId, action)
        )
        .catch {
            log("reportMessageWithAction error: ${message.createdTime}")
            AppGlobals.toast.show(R.string.live_chat_report_failed)
        }
        .collect {
            log("reportMessageWithAction success: ${message.createdTime}")
            deleteMessage(message)
            onSuccess.invoke()
            AppGlobals.toast.show(R.string.live_chat_report_completed)
        }
    }

    /**
     * Stores the reported message (its time, under this chat) before removing it from view, then
     * purges expired records.
     */
    fun deleteMessage(message: EvleraLiveChatMessage) = viewModelScope.launch {
        log("deleteMessage ${message.createdTime}")
        reportChatDBHelper.insert(ReportChat(chatId = chatId, createdGmt = message.createdTime, reportedAt = System.currentTimeMillis()))
        onMessageRemoved(message)
        // Runs after the insert in the same coroutine, so the new record is already written when
        // old records are purged.
        reportChatDBHelper.deleteOld()
    }

    /**
     * Runs these steps in order: an SMS check, a rate limit, a check for repeated text, then the
     * real send through the repository. A false result resets _inputTextPrev and adds a failed
     * entry the user can resend.
     */
    fun sendMessage(message: String) {
        logger.info("sendMessage content:$message")
        viewModelScope.launch {
            if (_isInputEnabled) {
                _smsActionFlow.emit(ShowSmsVerificationData(inputMessage = message, actionType = SmsVerificationActionType.write))
                return@launch
            }

            // Allows at most 4 sends in 20 seconds. Example: with sends at 0, 5, 10 and 15 s, a
            // try at 18 s gives a gap of 18000, which is blocked; a try at 21 s is allowed and the
            // list becomes 5, 10, 15, 21. Blocked tries are not recorded.
            if (_sendMessageList.size >= 4 && System.currentTimeMillis() - _sendMessageList[0] < 20000) {
                logger.info("sendMessage prohibited - gap:${System.currentTimeMillis() - _sendMessageList[0]}")
                AppGlobals.toast.show(R.string.live_chat_send_limit)
                return@launch
            }

            // Recorded before sending, so local-only repeats and failed sends still count toward
            // the limit.
            _sendMessageList.add(System.currentTimeMillis())
            if (_sendMessageList.size > 4) {
                _sendMessageList.removeFirst()
            }

            // The artist profile's type, when present, decides the user type, so repeats from
            // artist or manager profiles are always really sent.
            val profileType = _artistProfile?.profileType ?: myProfile.profileType
            val userType = profileType.toUserType()
            val now = System.currentTimeMillis()
            // A user repeating the same text within 20 seconds only sees it locally.
            if (_inputTextPrev == message && userType == EvleraLiveChatUserType.USER && (now - _lastIllusionTime) < 20000) {
                showIllusionMessage(message, userType)
                logger.info("[Illusion] $message")
            } else {
                // Only a real send restarts the window. Example: "hi" sent at 0 s, repeated at 10
                // s (shown only locally), then repeated at 25 s is sent again because 25000 is not
                // below 20000.
                _inputTextPrev = message
                _lastIllusionTime = now
                val result = repository.sendMessage(message, userType)
                if (!result) {
                    _inputTextPrev = ""
                    showResendMessage(message, userType)
                }
            }
        }
    }

    /**
     * Drops entries whose createdTime is 0 or less, and entries whose createdTime is already
     * listed or already taken from this batch. It trims the list, then inserts the remaining items
     * one by one, spread over about one second.
     */
    private suspend fun onNewMessagesReceived(messages: ArrayList<EvleraLiveChatMessage>) {
        val addItemsTmp = ArrayList<EvleraLiveChatMessage>()
        synchronized(_chatMessages) {
            messages.forEach { item ->
                if (item.createdTime > 0) {
                    if (_chatMessages.none { it.createdTime == item.createdTime } &&
                        addItemsTmp.none { it.createdTime == item.createdTime }) {
                        addItemsTmp.add(item)
                    }
                }
            }
        }
        if (addItemsTmp.size <= 0) return

        // Integer spacing between inserts: 4 new items give 250 ms each, and 3 give 333 ms.
        val time = 1000L / addItemsTmp.size
        synchronized(_chatMessages) {
            // The trim happens before the batch is added, so the list can go over 500 by up to the
            // batch size until the next batch. Error tells the UI that entries were removed.
            if (_chatMessages.size - 500 > 0) {
                while (_chatMessages.size > 500) {
                    _chatMessages.removeFirst()
                }
                viewModelScope.launch {
                    _chatFlow.emit(LiveChatState.Error)
                }
            }
        }

        // Each insert takes the lock alone, and the delay runs outside it, so other handlers can
        // change the list between inserts.
        addItemsTmp.forEach { item ->
            synchronized(_chatMessages) {
                var insertLiveChatMessage: EvleraLiveChatMessage? = item
                // Applies buffered events in buffer order, and the last matching one wins. A
                // change followed by a blind drops the item; a blind followed by a change shows it
                // with the new content.
                postEventBuffer.forEach { postEvent ->
                    when (postEvent) {
                        is LiveChatMessage2.ChangeMessage -> {
                            if (item.createdTime == postEvent.createdGmt) {
                                insertLiveChatMessage = item.copy(content = postEvent.message)
                            }
                        }

                        is LiveChatMessage2.BlindMessage -> {
                            if (item.createdTime == postEvent.createdGmt) {
                                insertLiveChatMessage = null
                            }
                        }
                    }
                }

                insertLiveChatMessage?.let {
                    _chatMessages.add(it)
                    if (it.isArtist || it.isManager) {
                        logger.info("[ARTIST] new $it")
                        _artistMessageListData.artistMessageListState.add(0, it)
                    }
                    viewModelScope.launch {
                        _chatFlow.emit(LiveChatState.Success)
                    }
                }

                // Removes events that the newest listed time has reached: changes at or before it,
                // and blinds strictly before it. Example: with the last time at 100, a change at
                // 100 is removed and a blind at 100 is kept. Events of any other type are removed.
                postEventBuffer.iterator().apply {
                    while (hasNext()) {
                        val next = next()
                        when (next) {
                            is LiveChatMessage2.ChangeMessage -> {
                                if (next.createdGmt <= (_chatMessages.lastOrNull()?.createdTime ?: 0L)) {
                                    remove()
                                    logger.info("ChangeMessage event removed")
                                }
                            }

                            is LiveChatMessage2.BlindMessage -> {
                                if (next.createdGmt < (_chatMessages.lastOrNull()?.createdTime ?: 0L)) {
                                    remove()
                                    logger.info("BlindMessage event removed")
                                }
                            }

                            else -> remove()
                        }
                    }
                }
            }
            delay(time)
        }
    }

    /**
     * Marks the chat read-only and stops it only after the post fetch succeeds. If the fetch
     * fails, it only logs, and the chat stays connected.
     */
    internal fun onKickUser() {
        viewModelScope.launch {
            liveChatApiRepository.getPost(postId)
                .catch {
                    log("onKickUser error - ${it.message}")
                }
                .collect {
                    _chatState.value = _chatState.value.copy(readOnly = true)
                    stopLiveChat()
                }
        }
    }

    /**
     * Removes the first equal entry from the main list, emitting Error. For artist or manager
     * messages, it also removes the entry from the artist list.
     */
    internal suspend fun onMessageRemoved(liveChatMessage: EvleraLiveChatMessage) {
        synchronized(_chatMessages) {
            val index = _chatMessages.indexOf(liveChatMessage)
            if (index >= 0) {
                _chatMessages.removeAt(index)
                viewModelScope.launch {
                    _chatFlow.emit(LiveChatState.Error)
                }
            }
            if ((liveChatMessage.isArtist || liveChatMessage.isManager)) {
                logger.info("[ARTIST] remove $liveChatMessage")
                val artistIndex = _artistMessageListData.artistMessageListState.indexOf(liveChatMessage)
                if (artistIndex >= 0) {
                    _artistMessageListData.artistMessageListState.removeAt(artistIndex)
                }
            }
        }
    }

    /**
     * The user's own messages come here at once, without the queue or the spacing. Each list is
     * checked for the same createdTime on its own before adding.
     */
    internal suspend fun onMyMessageReceived(message: EvleraLiveChatMessage) {
        synchronized(_chatMessages) {
            if (_chatMessages.lastOrNull { it.createdTime == message.createdTime } == null) {
                _chatMessages.add(message)
                viewModelScope.launch {
                    _chatFlow.emit(LiveChatState.Success)
                }
            }
            if (message.isArtist || message.isManager) {
                if (_artistMessageListData.artistMessageListState.lastOrNull { it.createdTime == message.createdTime } == null) {
                    _artistMessageListData.artistMessageListState.add(0, message)
                }
            }
        }
    }

    /**
     * If the newest listed time is at or after createdGmt, the message is removed now. Otherwise
     * the event is buffered. Example: with the last time at 500, a blind for 600 waits until
     * message 600 arrives and is then dropped.
     */
    internal suspend fun onMessageBlinded(createdGmt: Long) {
        synchronized(_chatMessages) {
            if ((_chatMessages.lastOrNull()?.createdTime ?: 0L) >= createdGmt) {
                _chatMessages.lastOrNull { it.createdTime == createdGmt }?.also {
                    val index = _chatMessages.indexOf(it)
                    if (index >= 0) {
                        _chatMessages.removeAt(index)
                        viewModelScope.launch {
                            _chatFlow.emit(LiveChatState.Error)
                        }
                    }
                }
                _artistMessageListData.artistMessageListState.lastOrNull { it.createdTime == createdGmt }?.also {
                    val index = _artistMessageListData.artistMessageListState.indexOf(it)
                    if (index >= 0) {
                        logger.info("[ARTIST] blind $it")
                        _artistMessageListData.artistMessageListState.removeAt(index)
                    }
                }
            } else {
                postEventBuffer.add(LiveChatMessage2.BlindMessage(createdGmt))
            }
        }
    }

    /**
     * Uses the same rule as onMessageBlinded. A listed message is replaced by a copy with the new
     * content and Loading is emitted; a later one is buffered as a change.
     */
    internal suspend fun onMessageChanged(createdGmt: Long, message: String) {
        synchronized(_chatMessages) {
            if ((_chatMessages.lastOrNull()?.createdTime ?: 0L) >= createdGmt) {
                _chatMessages.lastOrNull { it.createdTime == createdGmt }?.also {
                    val index = _chatMessages.indexOf(it)
                    if (index >= 0) {
                        _chatMessages[index] = it.copy(content = message)
                        viewModelScope.launch {
                            _chatFlow.emit(LiveChatState.Loading)
                        }
                    }
                }
                _artistMessageListData.artistMessageListState.lastOrNull { it.createdTime == createdGmt }?.also {
                    val index = _artistMessageListData.artistMessageListState.indexOf(it)
                    if (index >= 0) {
                        _artistMessageListData.artistMessageListState[index] = it.copy(content = message)
                    }
                }
            } else {
                postEventBuffer.add(LiveChatMessage2.ChangeMessage(createdGmt, message))
            }
        }
    }

    /**
     * Does nothing while already started. A full start (inPlace false) clears both lists and fills
     * the artist list from the first page. An in-place start keeps the shown messages. Both kinds
     * clear buffered events, emit Empty, register the listener and restart the fetch loop.
     */
    private fun startChatImpl(inPlace: Boolean = false) {
        log("startChatImpl - chatId:$chatId, startLiveChat: $_isLiveChatStarted")
        if (_isLiveChatStarted) return
        _isLiveChatStarted = true
        _chatState.value = _chatState.value.copy(error = null)
        if (!inPlace) {
            synchronized(_chatMessages) {
                _chatMessages.clear()
            }
            _artistMessageListData.artistMessageListState.clear()
            _artistFirstPageResponse?.data?.also {
                _artistMessageListData.artistMessageListState.addAll(toLiveChatMessages(it))
                // Counts the raw first page, including hidden messages that toLiveChatMessages
                // leaves out.
                _artistTotal = it.size.toLong()
            }
            _artistPagingAfter = _artistFirstPageResponse?.paging?.nextParams?.after
            if (_isFirstArtistFetch && _artistMessageListData.artistMessageListState.isNotEmpty()) {
                _artistMessageList.value = _artistMessageList.value.copy(show = true)
                _isFirstArtistFetch = false
            }
        }
        postEventBuffer.clear()
        backgroundScope.launch {
            _chatFlow.emit(LiveChatState.Empty)
        }
        repository.startChat(object : LiveChatListener {
            // The user's own messages skip the queue; batches from others are queued for
            // fetchMessage.
            override fun onMessageReceived(message: EvleraLiveChatMessage) {
                logger.info("EvleraLiveChatListener onMyMessage - ${message.contentText}")
                backgroundScope.launch {
                    onMyMessageReceived(message)
                }
            }

            override fun onMessagesReceived(messages: List<EvleraLiveChatMessage>) {
                logger.info("EvleraLiveChatListener onMessages - ${messages.size}")
                if (messages.isEmpty()) return
                if (!_isLoading) {
                    _isLoading = true
                }

                synchronized(_receivedMessageQueue) {
                    _receivedMessageQueue.addAll(messages)
                }
            }

            // Any error event is stored for the UI and ends the chat; a reset instead makes the
            // chat read-only.
            override fun onEvent(error: EvleraLiveChatError) {
                log("EvleraLiveChatListener onError - ${error.errorMessage}")
                _chatState.value = _chatState.value.copy(error = error)
                stopLiveChat()
            }

            override fun onReset() {
                log("EvleraLiveChatListener onCloseLive")
                _chatState.value = _chatState.value.copy(readOnly = true)
                stopLiveChat()
            }

            override fun onUserKeysChanged(kickedUserNoList: List<UserKey>) {
                logger.info("EvleraLiveChatListener onKickUser - $kickedUserNoList")
                // Acts only when the user's own member id is in the list.
                kickedUserNoList.firstOrNull { it.userKey == myProfile.memberId }?.also {
                    viewModelScope.launch {
                        this@LiveChatViewModel.onKickUser()
                    }
                }
            }

            override fun onBlindMessage(blindMessageInfo: LiveBlindMessageInfo) {
                logger.info("EvleraLiveChatListener onReceiveBlindMessageInfo - $blindMessageInfo")
                backgroundScope.launch {
                    onMessageBlinded(blindMessageInfo.messageTime)
                }
            }

            override fun onUpdateMessage(liveChatMessage: LiveUpdateMessageData) {
                logger.info("EvleraLiveChatListener onMessageChanged - $liveChatMessage")
                backgroundScope.launch {
                    this@LiveChatViewModel.onMessageChanged(liveChatMessage.messageTime, liveChatMessage.content)
                }
            }
        })

        // Waits for the previous loop to be cancelled before starting the new one. The new loop
        // runs in a fresh scope with its own Job, so only _chatJob reaches it.
        backgroundScope.launch {
            if (_chatJob != null) {
                _chatJob?.cancelAndJoin()
                _chatJob = null
            }
            log("fetch start!")
            _chatJob = CoroutineScope(Job() + Dispatchers.Default).launch() {
                fetchMessage()
            }
        }
    }

    // Drains the received queue once a second; with more than 3 queued, other users' messages are capped at 3.
    private suspend fun fetchMessage() {
        // Ends only when the job is cancelled, which takes effect at the delay.
        while (true) {
            val messages = ArrayList<EvleraLiveChatMessage>()
            synchronized(_receivedMessageQueue) {
                if (_receivedMessageQueue.size > 0) {
                    // Example: a queue holding the user's own message, one manager message and 5
                    // other users' messages (7 in total) keeps the own and manager messages and
                    // the first 3 others; the last 2 are dropped. With 3 or fewer queued, all are
                    // kept.
                    if (_receivedMessageQueue.size > 3) {
                        var otherUserCount = 0
                        _receivedMessageQueue.forEach { message ->
                            if (message.memberId != repository.memberId && message.userType == EvleraLiveChatUserType.USER) {
                                if (otherUserCount++ < 3) {
                                    messages.add(message)
                                }
                            } else {
                                messages.add(message)
                            }
                        }
                    } else {
                        messages.addAll(_receivedMessageQueue)
                    }
                    // Clears the dropped messages too, so they are never shown.
                    _receivedMessageQueue.clear()
                }
            }
            if (messages.isNotEmpty()) {
                onNewMessagesReceived(messages)
            }
            delay(1000L)
        }
    }

    /**
     * Once the profile is known, the start after the stop is in place and keeps the shown
     * messages.
     */
    fun reconnect() {
        log("reconnect")
        stopLiveChat()
        startLiveChat()
    }

    /**
     * Requires startChat to have run with a positive community id, non-empty chat and post ids,
     * and no chat already running. The first time, it loads the profile, waiting 2 seconds first
     * when the live chat flag is set, then initializes the repository and does a full start.
     */
    fun startLiveChat() {
        if (!_isChatStarted || _communityId <= 0) return
        if (chatId.isEmpty()) return
        if (postId.isEmpty()) return
        if (_isLiveChatStarted) return
        if (!this::myProfile.isInitialized) {
            viewModelScope.launch {
                if (_isLiveChatEnabled) {
                    delay(2000L)
                }
                liveChatApiRepository.getMyProfile(communityId)
                    .catch {
                        log("firstFetch error - ${it.message}")
                    }
                    .collect { member ->
                        myProfile = member ?: return@collect
                        repository.initialize(myProfile.memberId, authManager.accessToken, chatId)
                        startChatImpl()
                    }
            }
        } else {
            startChatImpl(true)
        }
    }

    /**
     * Cancels the loop in the background but ends the connection and clears the started flag at
     * once.
     */
    fun stopLiveChat() {
        val job = _chatJob
        backgroundScope.launch {
            job?.cancelAndJoin()
            // Clears the field only if no newer loop has replaced the captured job; this covers a
            // restart that happens before the cancellation finishes.
            if (_chatJob === job) {
                _chatJob = null
            }
        }
        log("stopLiveChat")
        repository.endChat()
        _isLiveChatStarted = false
    }

    /**
     * Leaves out hidden messages and converts the rest with the current language code and the
     * user's member id, so myProfile must already be set.
     */
    private fun toLiveChatMessages(chatMessages: List<ChatMessageCompat>): List<EvleraLiveChatMessage> {
        if (chatMessages.isEmpty()) return listOf()
        val data = ArrayList<EvleraLiveChatMessage>()
        chatMessages.forEach {
            if (!it.isHidden()) {
                val item = it.toLiveChatMessage(languageSetManager.getLanguageCode3(), myProfile.memberId)
                data.add(item)
            } else {
                logger.info("blinded message. ${it.messageStatusType}")
            }
        }
        return data
    }

    /**
     * Accepts only the first call that has a positive community id and a non-empty chat id; later
     * calls return at once. postId is checked later in startLiveChat.
     */
    fun startChat(
        communityId: Long,
        chatId: String,
        postId: String,
        artistMessageList: WResponse<ChatMessageCompat>? = null,
        artistPreviewUrls: List<Member>? = null,
        artistMessageCount: Long = 0,
        isArtistMessageEnabled: Boolean = false,
        artistProfile: Member? = null,
        isFirstArtistFetch: Boolean = false,
        liveChatEnabled: Boolean = false,
    ) {
        if (_isChatStarted) return
        if (communityId <= 0) return
        if (chatId.isEmpty()) return

        _isChatStarted = true
        log("start chat - communityId:$communityId chatId:$chatId")
        _communityId = communityId
        this.chatId = chatId
        this.postId = postId
        _isArtistMessageEnabled = isArtistMessageEnabled
        _artistProfile = artistProfile
        _isLiveChatEnabled = liveChatEnabled
        _isFirstArtistFetch = isFirstArtistFetch
        _artistFirstPageResponse = artistMessageList
        // Keeps at most the first 3 preview profile images.
        artistPreviewUrls?.forEachIndexed { index, item ->
            if (index < 3) {
                _artistMessageListData.artistProfileUrlsState.add(item.profileImageUrl)
            }
        }
        _artistMessageListData.artistMessageCountState.value = artistMessageCount
        // In debuggable builds with this debug setting on, the community and chat ids are replaced
        // with fixed values.
        if (AppGlobals.config.isDebuggable && DebugSettings.isUnlimitedChat(AppGlobals.appContext)) {
            log("start chat - force unlimited chatList")
            _communityId = 2
            this.chatId = "N112Gg"
        }
        observeImeHeight()
        observeArtistMessageList()
        startLiveChat()
    }

    /**
     * Closes the artist panel whenever the keyboard has a height. It never reopens the panel.
     */
    private fun observeImeHeight() = viewModelScope.launch {
        windowInsetManager.observeIme().collect { imeHeight ->
            if (imeHeight > 0 && _artistMessageList.value.show) {
                _artistMessageList.value = _artistMessageList.value.copy(show = false)
            }
        }
    }

    /**
     * Only logs each change in the artist list size.
     */
    private fun observeArtistMessageList() = viewModelScope.launch {
        snapshotFlow { _artistMessageListData.artistMessageListState.size }
            .distinctUntilChanged()
            .map { it.toLong() }
            .collect {
                log("observeArtistMessageList size changed: $it")
            }
    }

    fun updateInputText(textFieldValue: TextFieldValue) {
        _inputText.value = textFieldValue
        // Sending is enabled only for text that is not blank.
        _isSend.value = textFieldValue.text.isNotBlank()
    }

    fun setInputEnabled(enabled: Boolean) {
        _isInputEnabled = enabled
    }

    /**
     * Does nothing when there is no cursor. Null page data adds nothing, and a null next cursor
     * ends paging.
     */
    fun loadMoreArtistMessages() = viewModelScope.launch {
        _artistPagingAfter?.also {
            liveChatApiRepository.getArtistMessageList(chatId, it)
                .catch {
                    log("ArtistList load onError")
                }
                .collect { response ->
                    log("ArtistList load onNext: ${response.data?.size}")
                    _artistMessageListData.artistMessageListState.addAll(response.data?.let { toLiveChatMessages(it) } ?: listOf())
                    _artistPagingAfter = response.paging?.nextParams?.after
                }
        }
    }

    /**
     * With the live chat flag set, messages go to a debug log under the "broadcast" tag, prefixed
     * with the class name; otherwise they go to the info log.
     */
    internal fun log(message: String) {
        if (_isLiveChatEnabled) {
            logger.log(LogLevel.DEBUG, tag = "broadcast", message = "[$tag]$message", throwable = null)
        } else {
            logger.info(message)
        }
    }

    /**
     * Ends the chat connection and the fetch loop before the screen model is cleared.
     */
    override fun onCleared() {
        log("onCleared")
        stopLiveChat()
        super.onCleared()
    }
}
