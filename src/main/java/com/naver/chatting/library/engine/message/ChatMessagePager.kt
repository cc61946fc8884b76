/*
 * Keeps a window of one channel's chat messages in memory and fills it from the local repository,
 * turning to the chat service when the stored range falls short. Every page load computes its
 * range in getPage2, and all but the initial load then pass the result to decoratePagingResult,
 * which appends it to pageMap, may attach pending outgoing messages and produces MessageStatus
 * values. Incoming messages take a separate path: addMessages caches them and signals
 * messageSubject, whose throttled flush pipeline writes them to the repository and publishes
 * arrivals on the engine's messageStatusSubject. Deleted message numbers in messageNoSet widen
 * page ranges and lower expected counts, and gaps found offline wait in missingRanges until
 * checkAndScheduleMissingMessage fetches them. Blind, reaction and emotion updates edit the page
 * copy and the cached copy of a message.
 */
package com.naver.chatting.library.engine.message

import android.annotation.SuppressLint
import android.util.Pair
import android.util.SparseIntArray
import chat.data.WeakTaskRunner
import chat.data.ChatLogger
import chat.data.ReadCountSyncer
import chat.listener.ChatEventListener
import com.naver.chatting.library.engine.ChatEngineInteractor
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.BlindType
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatMessageNoSet
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.ChatUserMap
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.UserKey
import com.naver.chatting.library.support.DBManager
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.max

/**
 * The listener is held through a WeakReference and every callback to it goes through
 * WeakTaskRunner; proxyMessageStatus receives statuses from page decoration, while arrivals from
 * the flush pipeline go to the interactor's messageStatusSubject instead.
 */
class ChatMessagePager constructor(
    var chatMessageHandler: WeakReference<ChatEventListener>,
    private val channelKey: ChannelKey,
    private val chatEngineInteractor: ChatEngineInteractor,
    private val chatUserMap: ChatUserMap,
    private val userKey: UserKey,
    private val proxyMessageStatus: Subject<MessageStatus>
) {

    companion object {
        private val logger = ChatLogger.getLogger(ChatMessagePager::class.java)
        const val DEFAULT_PAGE_SIZE = 2_000
    }

    /**
     * Messages of the loaded page keyed by message number; its firstKey and lastKey bound the
     * window used by getPageByDirection2, the flush pipeline and checkAndScheduleMissingMessage.
     */
    private val pageMap = ChatMessageSparseArray()
    /**
     * Becomes true once pending outgoing messages are appended to a page and is reset to false
     * when a page load starts; the same instance is shared with PrepareMessageManager.
     */
    private val pageDirty = AtomicBoolean(false)

    /**
     * Ranges (fromNo, toNo) that getPage2 could not fetch while offline; every access is wrapped
     * in synchronized because getPage2 and checkAndScheduleMissingMessage run on different
     * executors.
     */
    private val missingRanges = ArrayList<Pair<Int, Int>>()
    /**
     * Messages received through addMessages; the flush pipeline rereads the whole map each time it
     * fires, and blind and reaction updates edit these copies as well.
     */
    private val cachedMessageMap = ChatMessageSparseArray()
    var syncFromNo = -1
        private set
    /**
     * The user's last message number from getRecentMessageData; the initial page ends here and the
     * last page ends at the larger of this and the stored last message.
     */
    private var pivotNo = -1
    var firstPageNo = -1
        private set
    /**
     * The channel's last message number reported by getRecentMessageData, passed on to the
     * synchronizer.
     */
    private var syncNo = -1
    /**
     * Orders messages by ascending messageNo for page and flush sorting.
     */
    private val messageComparator = Comparator<ChatMessage> { chatMessage1, chatMessage2 ->
        chatMessage1.messageNo.compareTo(chatMessage2.messageNo)
    }

    /**
     * Each executor has one thread, so every scheduler runs one task at a time; page loads, sync,
     * missing-range fetching and flushing each get their own.
     */
    private val pageExecutor = Executors.newSingleThreadExecutor()
    private val pageScheduler = Schedulers.from(pageExecutor)
    private val syncExecutor = Executors.newSingleThreadExecutor()
    private val syncScheduler = Schedulers.from(syncExecutor)
    private val missingExecutor = Executors.newSingleThreadExecutor()
    private val missingScheduler = Schedulers.from(missingExecutor)

    private val disposables = CompositeDisposable()
    private var syncRequested = false

    private val messageDecorator: MessageDecorator
    private val messageSynchronizer: ChatMessageSynchronizer

    private val flushExecutor = Executors.newSingleThreadExecutor()
    private val flushScheduler = Schedulers.from(flushExecutor)

    /**
     * Signalled on every addMessages call; the emitted lists only act as triggers, since the flush
     * reads cachedMessageMap.
     */
    private val messageSubject: PublishSubject<List<ChatMessage>> = PublishSubject.create()
    /**
     * Numbers of deleted messages, added by removeMessage and applyPreparedMessages and checked by
     * getPage2 and isDeletedMessage.
     */
    private val messageNoSet = ChatMessageNoSet()

    /**
     * Turns true in the first getInitialPage2 and back to false in clear4; until then flushes only
     * store messages without preparing, announcing or decorating them.
     */
    var initialPageLoaded = false
        private set

    /**
     * Highest message number seen across pages and incoming messages, one input of
     * getMaxMessageNo.
     */
    private var lastMessageNo = 0

    /**
     * throttleLast passes on only the last signal of each 500 ms window on flushScheduler, so a
     * burst of addMessages calls ends in a single flush.
     */
    @SuppressLint("CheckResult")
    private fun subscribeFlushPipeline() {
        messageSubject
            .throttleLast(500, TimeUnit.MILLISECONDS, flushScheduler)
            .flatMap {
                // The signal's own list is ignored; the whole cache, passed through
                // getComplementary and sorted below, is flushed, so a message stays in later
                // flushes while it remains cached.
                val messages = messageNoSet.getComplementary(cachedMessageMap.toMessageList())
                lastMessageNo = max(lastMessageNo, messages.lastOrNull()?.messageNo ?: 0)
                val parallelObservables = ArrayList<Observable<MessageStatus>>()
                Collections.sort(messages, messageComparator)
                // Before an initial page exists, messages are only written to the repository.
                if (initialPageLoaded) {
                    chatUserMap.assignChatUserTo(messages)
                    parallelObservables.add(
                        Observable.fromIterable(messages)
                            .flatMap { message -> prepareMessageManager.prepare(message) })
                    // Only messages numbered above the page's last key count as new; with pageMap
                    // ending at 200, flushed messages 199 and 201 yield MessagesArrived holding
                    // just 201.
                    parallelObservables.add(
                        Observable.fromIterable(messages)
                            .filter { message -> message.messageNo > pageMap.lastKey() }
                            .toList()
                            .flatMapObservable { newMessages ->
                                Observable.just<MessageStatus>(MessageStatus.MessagesArrived(newMessages, false))
                            })
                    // Decoration is started here and its statuses are not forwarded anywhere.
                    messageDecorator.decorate(messages, pageMap, false).subscribe()
                }
                // Status streams start only after the insert completes; any error is printed and
                // replaced by an empty stream, so the outer throttled subscription keeps running.
                chatEngineInteractor.chatRepository.insertMessages(channelKey, messages)
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.merge(parallelObservables))
                    .doOnError { it.printStackTrace() }
                    .onErrorResumeNext(Observable.empty<MessageStatus>())
            }
            .subscribe {
                // Flushed statuses go to the interactor's subject, not to proxyMessageStatus.
                chatEngineInteractor.messageStatusSubject.onNext(it)
            }
    }

    /**
     * Declared above the init block, and Kotlin runs initializers in declaration order, so it
     * exists before subscribeFlushPipeline is called; messages it hands back go through addMessage
     * and so into the flush pipeline.
     */
    val prepareMessageManager = PrepareMessageManager(
        channelKey, pageDirty, chatEngineInteractor.chatService, chatEngineInteractor.chatRepository,
        pageMap, chatUserMap
    ) { message ->
        addMessage(message)
    }

    init {
        messageDecorator = MessageDecorator(chatEngineInteractor.chatRepository, chatEngineInteractor.chatService, chatUserMap, channelKey)
        messageSynchronizer = ChatMessageSynchronizer(channelKey, chatEngineInteractor.chatService, chatEngineInteractor.chatRepository)
        // Called last, after the decorator and synchronizer the pipeline uses have been assigned.
        subscribeFlushPipeline()
    }

    /**
     * Uses the cached user from chatUserMap when present; otherwise asks the repository, and on an
     * error or an empty result the message is emitted with its sender unchanged.
     */
    private fun decorateSender(chatMessage: ChatMessage): Maybe<ChatMessage> {
        val chatUser: ChatUser? = chatUserMap[chatMessage.userKey]
        return if (chatUser == null) {
            chatEngineInteractor.chatRepository.getChatUsers(channelKey, setOf(chatMessage.userKey))
                .map { chatUsers ->
                    chatMessage.apply { chatUsers.firstOrNull()?.let { sender = it } }
                }
                .onErrorReturnItem(chatMessage)
                .toMaybe()
        } else {
            chatMessage.sender = chatUser
            Maybe.just(chatMessage)
        }
    }

    /**
     * Loads the page ending at the user's last message, then runs message sync when the stored
     * sync number differs from it, emitting decorated sync results. Each subscription clears
     * disposables first, so a newer call cancels the sync of an earlier one.
     */
    fun getInitialPage2(size: Int): Observable<MessageStatus> {
        logger.debug("getInitialPage start")
        // Captured when the method is called, not at subscription: only a call made before any
        // initial page has loaded, or after clear4, marks the page loaded and reports
        // onInitialPageRetrieved.
        val clearPageBefore = initialPageLoaded.not()
        val cm = AtomicReference<ChatMessage>()
        return Observable.fromCallable { (DBManager.getInstance().selectSyncNo(channelKey)) }.subscribeOn(pageScheduler)
            .doOnSubscribe {
                // Disposing an earlier sync here triggers its onSyncMessageComplete through
                // doOnDispose.
                disposables.clear()
                if (clearPageBefore) {
                    pageDirty.set(false)
                    logger.debug("ChatPageLifecycle initialPage - clearPage")
                }
                logger.debug("ChatPageLifecycle initialPage - start")
            }
            .flatMap {
                logger.debug("ChatPageLifecycle selectSyncNo, syncNo : $it")
                // The stored sync number and size go to the service, which reports the channel's
                // last message number and the user's last message number.
                chatEngineInteractor.chatService.getRecentMessageData(channelKey, it, size)
            }
            .observeOn(pageScheduler)
            .flatMap { recentMessageData ->
                syncNo = recentMessageData.lastMessageNo
                pivotNo = recentMessageData.userLastMessageNo
                if (clearPageBefore) {
                    initialPageLoaded = true
                }
                getPage2(pivotNo, RequestDirection.TO_PREVIOUS, size)
                    .doOnNext { cm.set(it.messages.lastOrNull()) }
                    .map { Pair.create(recentMessageData, it) }
            }
            .doOnError {
                it.printStackTrace()
            }
            .doOnNext { pair ->
                logger.debug("ChatPageLifecycle initialPage - page retrieve success")
                chatUserMap.assignChatUserTo(pair.second.messages)
                WeakTaskRunner.execute(chatMessageHandler) { handler ->
                    if (clearPageBefore) {
                        handler.onInitialPageRetrieved(pair.first.userLastMessageNo, pair.first.lastMessageNo, syncFromNo)
                    }
                }
                // The channel's latest stored message is loaded separately and fed through
                // addMessage, so it reaches the flush pipeline even when the page stops short of
                // it; a row with messageNo 0 or lower is ignored.
                if (pair.second.messages.isNotEmpty()) {
                    chatEngineInteractor.chatRepository.selectMessage(channelKey, pair.first.lastMessageNo)
                        .subscribeOn(Schedulers.io())
                        .filter { it.messageNo > 0 }
                        .flatMap { decorateSender(it) }
                        .subscribe { addMessage(it) }
                }
            }
            .flatMap {
                Observable.just(it.second)
            }
            .flatMap<MessageStatus> { pagingResult ->
                val syncNoFromDb = DBManager.getInstance().selectSyncNo(channelKey)
                if (pivotNo != syncNoFromDb) {
                    // onSyncMessageComplete is sent whether the sync completes, fails or is
                    // disposed by a later getInitialPage2.
                    messageSynchronizer.syncMessages(pagingResult.messages, syncNoFromDb, firstPageNo, syncNo, syncFromNo, pivotNo)
                        .subscribeOn(syncScheduler)
                        .doOnSubscribe { disposables.add(it) }
                        .doOnDispose {
                            WeakTaskRunner.execute(chatMessageHandler, ChatEventListener::onSyncMessageComplete)
                        }
                        .doOnComplete {
                            logger.debug("syncMessage complete")
                            WeakTaskRunner.execute(chatMessageHandler, ChatEventListener::onSyncMessageComplete)
                        }
                        .doOnError {
                            WeakTaskRunner.execute(chatMessageHandler, ChatEventListener::onSyncMessageComplete)
                        }
                        .flatMap { decoratePagingResult(it) }
                } else {
                    Observable.just(MessageStatus.Empty())
                }
            }
            .cast(MessageStatus::class.java)
    }

    /**
     * Reloads the page ending at the newest message known to either the repository or pivotNo and
     * replaces pageMap with it.
     */
    fun getLastPage2(size: Int): Observable<MessageStatus> {
        return chatEngineInteractor.chatRepository.selectLastMessage(channelKey)
                .doOnSubscribe {
                    pageDirty.set(false)
                    logger.debug("ChatPageLifecycle getLastPage(size) - clear page")
                }
                .subscribeOn(pageScheduler)
                .defaultIfEmpty(ChatMessage(channelKey, 0, 0, 0, "", null, userKey, 0, 0, Date(), Date()))
                .flatMapObservable {
                    getPage2(max(pivotNo, it.messageNo), RequestDirection.TO_PREVIOUS, size)
                }
                .doOnError {
                    it.printStackTrace()
                }
                .observeOn(pageScheduler)
                .onErrorReturnItem(PagingResult(ArrayList<ChatMessage>()))
                .doOnNext {
                    // Cleared on pageScheduler right before decoratePagingResult refills it.
                    pageMap.clear()
                }
                .flatMap { pagingResult ->
                    val parallelObservables = ArrayList<Observable<out MessageStatus>>()
                    // PagingResult is emitted as a MessageStatus itself, together with the
                    // decoration statuses and NavigatePage.
                    parallelObservables.add(Observable.just(pagingResult))
                    parallelObservables.add(decoratePagingResult(pagingResult))
                    // decoratePagingResult has already run its body on the line above and may have
                    // attached pending messages and set pageDirty, which stops them being attached
                    // twice here. The list is shared, so the pagingResult emitted first also
                    // carries any attached messages.
                    if (pagingResult.isLast && !pageDirty.get()) {
                        attachPendingMessages(pagingResult)
                    }
                    parallelObservables.add(Observable.just(MessageStatus.NavigatePage(pagingResult)))
                    Observable.merge(parallelObservables)
                }
    }

    @SuppressLint("CheckResult")
    fun getPageBySize(pivotNo: Int, size: Int): Observable<PagingResult> {
        logger.debug("getPage by size called")
        // Splits size around pivotNo: for size 7 the earlier half holds ceil(3.5) = 4 numbers
        // ending at pivotNo and the later half 3 starting at pivotNo + 1; zipWith joins them with
        // the earlier part first.
        return getPage2(pivotNo, RequestDirection.TO_PREVIOUS, ceil(size / 2.0).toInt())
                .doOnSubscribe { subscription ->
                    pageDirty.set(false)
                    logger.debug("ChatPageLifecycle getPage(pivotNo, size) - clearPage")

                    logger.debug("initial getPage by size subscribed")
                }
                .subscribeOn(pageScheduler)
                .zipWith(
                    getPage2(pivotNo + 1, RequestDirection.TO_RECENT, size / 2),
                    BiFunction<PagingResult, PagingResult, PagingResult> { previous, recent ->
                        PagingResult(pivotNo, ArrayList<ChatMessage>().apply {
                            addAll(previous.messages)
                            addAll(recent.messages)
                        })
                    })
                .observeOn(pageScheduler)
                .doOnNext { pagingResult ->
                    logger.debug("getPage by size retrieve success")
                    logger.debug("ChatPageLifecycle getPage(pivotNo, size) - retrieve success")
                    // The combined result replaces the page; decoration statuses go to
                    // proxyMessageStatus and the listener receives the raw result.
                    pageMap.clear()
                    decoratePagingResult(pagingResult).subscribe { proxyMessageStatus.onNext(it) }
                    WeakTaskRunner.execute(chatMessageHandler) { it.onPageRetrieved(pagingResult) }
                }
    }

    /**
     * Works out a page's number range from pivotNo, direction and size, reads it from the
     * repository, and turns to the service when the stored messages fall short of the expected
     * count.
     */
    private fun getPage2(pivotNo: Int, direction: RequestDirection, size: Int): Observable<PagingResult> {

        var startNo = 0
        var endNo = 0
        // deleted message numbers widen the range so the page still holds `size` messages
        var deletedCount = 0
        when (direction) {
            RequestDirection.TO_PREVIOUS -> {
                // Example: pivotNo 100 and size 10 give startNo 91; if 98 is deleted, startNo
                // moves to 90 so 90..100 still holds 10 live messages. Near the channel start
                // startNo may drop to 0, which ends the loop.
                startNo = max(1, pivotNo - size + 1)
                var messageNo = pivotNo
                while (startNo in 1..messageNo) {
                    if (messageNoSet.contains(messageNo)) {
                        startNo--
                        deletedCount++
                    }
                    messageNo--
                }
                endNo = pivotNo
            }
            RequestDirection.TO_RECENT -> {
                endNo = pivotNo + size - 1
                // The loop stops once endNo passes limitNo, so at most size + 101 numbers are
                // added; pivotNo 101 and size 10 give endNo 110 and limitNo 220.
                val limitNo = endNo + size + 100
                var messageNo = pivotNo
                while (messageNo <= endNo && endNo <= limitNo) {
                    if (messageNoSet.contains(messageNo)) {
                        endNo++
                        deletedCount++
                    }
                    messageNo++
                }
                startNo = pivotNo
            }
            else -> {
                throw InvalidParameterException("request direction is not defined !!")
            }
        }

        // A page lying wholly before firstPageNo returns empty without touching the repository.
        if (endNo < firstPageNo) {
            return Observable.just(PagingResult(pivotNo, ArrayList()))
        }

        // Only the expected count and the service request use finalFromNo; the repository query
        // below still uses startNo and endNo.
        val finalFromNo = max(firstPageNo, startNo)
        val finalToNo = endNo

        return chatEngineInteractor.chatRepository.selectMessages(channelKey, startNo, endNo)
                .flatMapObservable<List<ChatMessage>> { chatMessageList ->
                    if (messageNoSet.getComplementary(chatMessageList).size != finalToNo - finalFromNo + 1 - deletedCount) {
                        logger.debug("initial getPage by db failed, api call start")
                        logger.debug("missing exists!!!! [fromNo:$finalFromNo,toNo:$finalToNo]")
                        val syncStartNo = max(syncFromNo, firstPageNo)
                        // Messages fetched from the service are stored in the repository before
                        // being emitted.
                        val serverMessageObservable = chatEngineInteractor.chatService
                                .getMessages(channelKey, finalFromNo, finalToNo)
                                .doOnNext {
                                    logger.debug("initial getPage by api success")
                                }
                                .flatMap { messages ->
                                    chatEngineInteractor.chatRepository.insertMessages(channelKey, messages)
                                            .andThen(Observable.just(messages))
                                }
                        if (chatEngineInteractor.isNetworkConnected()) {
                            logger.debug("initial getPage by db failed, network connected")
                            // With syncStartNo 50: range 40..60 straddles it, so the service
                            // result is stored and the page is reread with fetchPage; range 40..45
                            // lies before it and is read by fetchPage only; range 55..60 is
                            // answered by the service. An unknown start of -1 always takes the
                            // fetchPage-only path.
                            if (syncStartNo == -1 || finalFromNo < syncStartNo) {
                                if (syncStartNo != -1 && finalToNo > syncStartNo) {
                                    return@flatMapObservable serverMessageObservable.flatMap {
                                        chatEngineInteractor.chatRepository
                                                .fetchPage(channelKey, direction, pivotNo, size).toObservable()
                                    }
                                }
                                return@flatMapObservable chatEngineInteractor.chatRepository
                                        .fetchPage(channelKey, direction, pivotNo, size).toObservable()
                            }
                            return@flatMapObservable serverMessageObservable
                        }
                        // Offline, the gap is recorded for checkAndScheduleMissingMessage and
                        // whatever the repository holds is returned.
                        synchronized(missingRanges) { missingRanges.add(Pair.create(finalFromNo, finalToNo)) }
                        return@flatMapObservable chatEngineInteractor.chatRepository
                                .fetchPage(channelKey, direction, pivotNo, size).toObservable()
                    }
                    logger.debug("getPage by db success")
                    Observable.just(chatMessageList)
                }
                .subscribeOn(pageScheduler)
                .onErrorReturnItem(ArrayList())
                .flatMap { messages ->
                    chatUserMap.assignChatUserTo(messages)
                    Observable.just(PagingResult(pivotNo, ArrayList(messages)))
                }
    }

    @SuppressLint("CheckResult")
    fun getPageByDirection2(direction: RequestDirection?, size: Int): Observable<PagingResult> {
        // With no page loaded there is no edge to page from.
        if (pageMap.size() == 0) {
            logger.debug("ChatPageLifecycle getPageByDirection(size) - pageMap is empty")
            return Observable.empty()
        }

        // The next page starts just outside the loaded window, one below its first key or one
        // above its last.
        val nextKey = when (direction) {
            RequestDirection.TO_PREVIOUS -> {
                pageMap.firstKey() - 1
            }
            RequestDirection.TO_RECENT -> {
                pageMap.lastKey() + 1
            }
            else -> {
                throw InvalidParameterException("unknown request direction !!")
            }
        }

        // No earlier page is requested once the next number would be below 1.
        if (nextKey < 1 && direction === RequestDirection.TO_PREVIOUS) {
            return Observable.empty()
        }

        // direction is non-null here because a null value already threw in the when above;
        // decoration statuses go to proxyMessageStatus and the listener receives nextKey, the
        // result and direction.
        return getPage2(nextKey, direction!!, size)
                .doOnError {
                    it.printStackTrace()
                }
                .doOnNext { pagingResult ->
                    decoratePagingResult(pagingResult).subscribe { proxyMessageStatus.onNext(it) }
                    WeakTaskRunner.execute(chatMessageHandler) {
                        it.onPageRetrievedByDirection(nextKey, pagingResult, direction)
                    }
                }
    }
    /**
     * Synchronized on this pager, like addMessages, so PrepareMessageManager's callback and other
     * callers do not interleave.
     */
    @Synchronized
    fun addMessage(chatMessage: ChatMessage) {
        addMessages(listOf(chatMessage))
    }

    @Synchronized
    fun addMessages(chatMessageList: List<ChatMessage>) {

        if (chatMessageList.isEmpty()) {
            return
        }

        // Only the first and last elements are compared, which gives the maximum when the list is
        // ordered in either direction.
        val maxMessageNo = max(chatMessageList[0].messageNo, chatMessageList[chatMessageList.size - 1].messageNo)

        lastMessageNo = max(lastMessageNo, maxMessageNo)

        val messages = messageNoSet.getComplementary(chatMessageList)

        // The subject only triggers the throttled flush; the flush reads the messages from
        // cachedMessageMap.
        messageSubject.onNext(messages)

        cachedMessageMap.putMessages(messages, false)
    }

    /**
     * Adds a page's messages to pageMap and returns its decoration statuses, attaching pending
     * outgoing messages when the page reaches the newest message, or when it is empty and pivotNo
     * is at or before the known sync start.
     */
    @SuppressLint("CheckResult")
    private fun decoratePagingResult(pagingResult: PagingResult): Observable<MessageStatus> {

        val messageStatusObservables = ArrayList<Observable<MessageStatus>>()

        if (pagingResult.messages.isNotEmpty()) {

            // Sorting changes the caller's list in place.
            Collections.sort(pagingResult.messages, messageComparator)

            // The returned value is treated as the page's last message number; the callback
            // prepares a message and sends the resulting statuses to proxyMessageStatus.
            val lastMessage = pageMap.appendMessages(pagingResult.messages, true) { chatMessage ->
                prepareMessageManager.prepare(chatMessage).subscribe { proxyMessageStatus.onNext(it) }
            }

            // the page reaches the latest known message, so pending outgoing messages belong at its end
            val dbLastMessageNo = DBManager.getInstance().selectLastMessage(channelKey)
            // Example: stored last message 120 and pivotNo 118; a page whose last number is 120
            // gets pending messages. An empty repository counts as 0.
            if (lastMessage == max(dbLastMessageNo?.messageNo ?: 0, pivotNo)) {
                attachPendingMessages(pagingResult)
            }

            lastMessageNo = max(lastMessageNo, lastMessage)

            messageStatusObservables.add(
                messageDecorator.decorate(pagingResult.messages, pageMap, true)
                    .subscribeOn(Schedulers.io()))

        } else if (syncFromNo != -1 && max(syncFromNo, firstPageNo) >= pivotNo) {
            // Example: syncFromNo 80 and pivotNo 75 attach pending messages to an empty page; with
            // syncFromNo -1 this branch is never taken.
            attachPendingMessages(pagingResult)
        }

        // Merging an empty list completes at once, so an empty page emits no statuses.
        return Observable.merge(messageStatusObservables)
    }

    /**
     * Redecorates read counts when a change reaches back past the message before the range, stores
     * the recalculated counts, and reports the changed range.
     */
    fun updateReadCount(readCountArray: SparseIntArray): Observable<MessageStatus> {

        val fixedPageSize = 2_000
        // Only the newest 2,000 page messages are used for the header index handed to
        // decorateReadCount.
        val newChatHeaderIndex = pageMap.getLatestMessages(fixedPageSize)

        return if (readCountArray.size() == 0) {
            return messageDecorator.decorateReadCount(pageMap, newChatHeaderIndex).subscribeOn(
                Schedulers.io()).toObservable()
        } else {

            // SparseIntArray keeps keys in ascending order, so index 0 and the last index give the
            // lowest and highest changed message numbers.
            val rangeLeft = readCountArray.keyAt(0)
            val rangeRight = readCountArray.keyAt(readCountArray.size() - 1)
            // The message just before the range; for changes at 50..55, message 49 with readCount
            // 2 while 50 now has 3 adds a full read-count decoration. If 49 is not in the page,
            // none is added.
            val leftAnchor = pageMap[rangeLeft - 1]

            val observableList = ArrayList<Observable<MessageStatus>>()

            if (leftAnchor != null) {
                if (leftAnchor.readCount < readCountArray[rangeLeft]) {
                    observableList.add(
                            messageDecorator.decorateReadCount(pageMap, newChatHeaderIndex).subscribeOn(
                                    Schedulers.io()).toObservable())

                }
            }

            // Counts for the range are calculated against pageMap by ReadCountSyncer and written
            // to the repository.
            observableList.add(chatEngineInteractor.chatRepository.updateReadCounts(
                    channelKey, ReadCountSyncer.calculate(pageMap, rangeLeft, rangeRight, readCountArray)).toObservable())
            observableList.add(Observable.just(MessageStatus.MessageRangeChanged(rangeLeft, rangeRight)))

            Observable.merge(observableList)
        }
    }

    /**
     * The number stays in messageNoSet so later page ranges step over it and expected counts drop
     * by one.
     */
    fun removeMessage(messageNo: Int) {
        pageMap.remove(messageNo)
        messageNoSet.add(messageNo)
    }

    /**
     * Works on a snapshot of missingRanges taken under its lock, so getPage2 can add ranges
     * meanwhile.
     */
    fun checkAndScheduleMissingMessage(): Observable<MessageStatus> {

        return Observable.fromIterable(synchronized(missingRanges) { ArrayList(missingRanges) })
                .subscribeOn(missingScheduler)
                .flatMap {
                    // Each range is removed as it is taken, so a later call does not request it
                    // again.
                    synchronized(missingRanges) { missingRanges.remove(it) }
                    val first = it.first
                    val second = it.second

                    // Both ends before max(syncFromNo, firstPageNo) skips the range: with a sync
                    // start of 30, (10, 20) is dropped while (25, 40) is fetched. With both at -1
                    // no positive range is skipped.
                    if (first < max(syncFromNo, firstPageNo) && second < max(syncFromNo, firstPageNo)) {
                        return@flatMap Observable.empty<ChatMessage>()
                    } else {
                        // Only numbers that pageMap reports missing in the range are requested,
                        // with messageNoSet passed along; fetched messages are stored before being
                        // emitted one by one.
                        return@flatMap chatEngineInteractor.chatService.getMessagesByNo(channelKey,
                                pageMap.getMissingNos(first, second, messageNoSet))
                                .flatMap { messages ->
                                    chatEngineInteractor.chatRepository.insertMessages(channelKey, messages)
                                            .andThen(Observable.fromIterable(messages))
                                }
                    }
                }
                .filter {
                    // Messages equal to or beyond either edge of the current page are dropped.
                    it.messageNo < pageMap.lastKey() && it.messageNo > pageMap.firstKey()
                }
                .toList()
                .filter {
                    // An empty result ends the stream without decoration or arrival events.
                    it.isNotEmpty()
                }
                .doOnSuccess {
                    chatUserMap.assignChatUserTo(it)
                }
                .flatMapObservable {

                    // concatWith keeps the order: decoration statuses first, then one
                    // MessagesArrived with the flag set to true.
                    messageDecorator.decorate(it, pageMap, true)
                            .subscribeOn(Schedulers.io())
                            .concatWith(Observable.just(MessageStatus.MessagesArrived(it, true)))
                }

    }

    /**
     * Deleted numbers are recorded before the prepared messages are handed to
     * PrepareMessageManager.
     */
    fun applyPreparedMessages(deletedMessageSet: Set<Int>, preparedMessage: MutableList<ChatMessage>) {

        messageNoSet.addAll(deletedMessageSet)

        prepareMessageManager.updatePreparedMessages(preparedMessage)
    }

    /**
     * The message may sit in pageMap, in cachedMessageMap, or in both; every copy found is updated
     * and the cached one is returned when present.
     */
    fun applyBlindMessage(blindMessageInfo: BlindMessageInfo): ChatMessage? {

        val messageNo = blindMessageInfo.getMessageNo()
        val chatMessage = pageMap.get(messageNo)
        val messageFromCached = cachedMessageMap.get(messageNo)

        if (chatMessage != null) {
            if (blindMessageInfo.getUpdateYmdt() != null) {
                chatMessage.updateYmdt = blindMessageInfo.getUpdateYmdt()
            }
        }

        if (messageFromCached != null) {
            if (blindMessageInfo.getUpdateYmdt() != null) {
                messageFromCached.updateYmdt = blindMessageInfo.getUpdateYmdt()
            }
        }

        // HIDDEN, BLIND, RECLAIM and FILTERED map to the status of the same name; CANCEL restores
        // the message text from blindMessageInfo and returns to SEND_SUCCESS, as does any other
        // type, which is also logged.
        val sendStatus = when (blindMessageInfo.getBlindType()) {
            BlindType.HIDDEN -> {
                ChatMessage.SendStatus.HIDDEN
            }
            BlindType.BLIND -> {
                ChatMessage.SendStatus.BLIND
            }
            BlindType.CANCEL -> {
                if (chatMessage != null) {
                    if (blindMessageInfo.getChatMessage() != null) {
                        chatMessage.message = blindMessageInfo.getChatMessage().message
                    }
                }

                if (messageFromCached != null) {
                    if (blindMessageInfo.getChatMessage() != null) {
                        messageFromCached.message = blindMessageInfo.getChatMessage().message
                    }
                }

                ChatMessage.SendStatus.SEND_SUCCESS
            }
            BlindType.RECLAIM -> {
                ChatMessage.SendStatus.RECLAIM
            }
            BlindType.FILTERED -> {
                ChatMessage.SendStatus.FILTERED
            }
            else -> {
                logger.always("can not parse blind type.")
                ChatMessage.SendStatus.SEND_SUCCESS
            }
        }

        chatMessage?.apply {
            this.sendStatus = sendStatus
        }

        messageFromCached?.apply {
            this.sendStatus = sendStatus
        }

        return messageFromCached ?: chatMessage
    }

    /**
     * An existing reaction keeps the user's own userReactionTypeCode: the code is copied onto the
     * incoming reaction before that reaction replaces it on each copy.
     */
    fun applyReaction(data: ReactionData?): ChatMessage? {

        data ?: return null

        val messageNo = data.getMessageNo()
        val chatMessage = pageMap.get(messageNo)
        val messageFromCached = cachedMessageMap.get(messageNo)

        (messageFromCached ?: chatMessage)?.reaction?.let {
            data.getReaction().userReactionTypeCode = it.userReactionTypeCode
        }

        chatMessage?.apply {
            this.reaction = data.getReaction()
        }

        messageFromCached?.apply {
            this.reaction = data.getReaction()
        }

        val message = messageFromCached ?: chatMessage

        message?.let {

            if (it.reaction != null) {
                data.getReaction().userReactionTypeCode = it.reaction!!.userReactionTypeCode
            }

            it.reaction = data.getReaction()
        }

        return message
    }

    /**
     * Unlike applyReaction, only one copy is updated: the cached one if present, otherwise the
     * page one.
     */
    fun applyEmotion(myUserNo: UserKey, data: ReactionData?, emotionUserNo: UserKey, emotionCode: Int): ChatMessage? {

        if (data == null || data.reaction == null) return null

        val messageNo = data.getMessageNo()
        val chatMessage = pageMap.get(messageNo)
        val messageFromCached = cachedMessageMap.get(messageNo)

        val message = messageFromCached ?: chatMessage

        message?.let {
            if (it.reaction != null) {
                data.reaction.userReactionTypeCode = it.reaction!!.userReactionTypeCode
            }

            it.reaction = data.reaction
        }

        // The message now holds data.reaction, so this override shows on it too; a stored code 1
        // and the current user's emotionCode 3 give 3, while another user's emotion keeps 1.
        if (emotionUserNo == myUserNo) {
            data.reaction.userReactionTypeCode = emotionCode
        }

        return message
    }

    /**
     * Returns the pager to its state before any page; the next getInitialPage2 counts as a first
     * load and calls onInitialPageRetrieved again.
     */
    fun clear4() {
        initialPageLoaded = false
        pageMap.clear()
        cachedMessageMap.clear()
        messageNoSet.clear()
        synchronized(missingRanges) { missingRanges.clear() }
        chatUserMap.clear()
        // After clearing, these return to the initial -1, so the `!= -1` checks treat the
        // sync start as unknown.
        firstPageNo = -1
        syncFromNo = -1
        pivotNo = -1
        lastMessageNo = 0
        prepareMessageManager.clear()
    }

    /**
     * Adds to the given result's list and marks the page dirty, which blocks getLastPage2 from
     * attaching again until a new page load resets the flag.
     */
    private fun attachPendingMessages(pagingResult: PagingResult) {
        pageDirty.set(true)
        pagingResult.messages.addAll(prepareMessageManager.getPreparedMessages())
    }

    /**
     * Takes the largest of messageNoSet's last number, the highest number seen here and the
     * synchronizer's last sync number.
     */
    fun getMaxMessageNo(): Int {
        return max(messageNoSet.getLastMessageNo(), max(lastMessageNo, messageSynchronizer.getLastSyncNo()))
    }

    fun isPageDirty(): Boolean {
        return pageDirty.get()
    }

    fun isDeletedMessage(messageNo: Int): Boolean {
        return messageNoSet.contains(messageNo)
    }

    fun setSyncRequested(syncRequested: Boolean) {
        this.syncRequested = syncRequested
    }

}
