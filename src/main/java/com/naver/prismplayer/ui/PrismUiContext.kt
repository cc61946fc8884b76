package com.naver.prismplayer.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.component.advertise.TextAdContext
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventDispatcher
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

/**
 * 플레이어 UI 상태를 관리하는 컨텍스트 클래스입니다.
 *
 * 주요 책임:
 * - PrismPlayer 인스턴스 관리
 * - UI 상태 추적
 * - UI 이벤트 리스너 관리
 * - 미디어 메타데이터 관리
 */
open class PrismUiContext {
    companion object {
        /**
         * [FieldMarker] 가 달린 필드에 맵에 저장된 값을 복원합니다.
         * 상위 클래스의 필드도 [PrismUiContext] 까지 함께 처리합니다.
         *
         * @param y 값을 복원할 컨텍스트 객체
         * @param c1 필드를 탐색할 클래스
         * @param x 상태 값이 저장된 맵
         */
        fun importProperties(y: PrismUiContext, c1: Class<*>?, x: Map<String, Any?>) {
            if (c1 == null) {
                return
            }

            y.forEachAnnotatedField(c1) { field ->
                if (x.containsKey(field.name)) {
                    val o1: Any? = x[field.name]
                    val fieldType = field.type
                    // Observable fields keep their instance and only receive the stored value, so
                    // existing subscribers stay attached. A null stored value clears the
                    // observable instead. The match is on the exact declared type.
                    if (fieldType == NotifyingObservableValue::class.java) {
                        (field.get(y) as? NotifyingObservableValue<Any>)?.let { value ->
                            if (o1 == null) {
                                value.clear()
                            } else {
                                value.set(o1)
                            }
                        }
                    } else {
                        // Any other annotated field is replaced outright. An exception here is
                        // swallowed by forEachAnnotatedField, so one failing field does not stop
                        // the rest.
                        field.set(y, o1)
                    }
                }
            }
            // Walks up one class at a time and stops after PrismUiContext itself, or when the next
            // superclass is Object, so fields above this class are never touched.
            if (c1 != PrismUiContext::class.java && c1.superclass != Any::class.java) {
                importProperties(y, c1.superclass, x)
            }
        }

        /**
         * [FieldMarker] 애노테이션이 있는 프로퍼티들의 현재 상태를 맵에 저장합니다.
         * 상위 클래스의 필드도 [PrismUiContext] 까지 함께 처리합니다.
         *
         * @param x 상태를 저장할 컨텍스트 객체
         * @param c1 필드를 탐색할 클래스
         * @param y 저장할 상태 값을 담을 맵
         */
        fun exportProperties(x: PrismUiContext, c1: Class<*>?, y: MutableMap<String, Any?>) {
            if (c1 == null) {
                return
            }
            x.forEachAnnotatedField(c1) { field ->
                val o1 = field.get(x)
                // Stores the unwrapped value rather than the observable, which is the form
                // importProperties expects back.
                y[field.name] = if (o1 is NotifyingObservableValue<*>) {
                    o1.get()
                } else {
                    o1
                }
            }
            // Subclass fields are written first, so a superclass field with the same name then
            // overwrites that entry.
            if (c1 != PrismUiContext::class.java && c1.superclass != Any::class.java) {
                exportProperties(x, c1.superclass, y)
            }
        }

        @JvmStatic
        fun onPrepare(player: PrismPlayer) {
        }

        /**
         * 클래스 계층의 모든 [NotifyingObservableValue] 필드를 (이름, 값) 쌍으로 모읍니다.
         *
         * @param first 컨텍스트 인스턴스
         * @param clazz 필드를 탐색할 클래스
         * @param acc 결과를 누적할 리스트
         * @return (이름, 값) 쌍 목록
         */
        private fun collectProperties(
            first: PrismUiContext, clazz: Class<*>?, acc: MutableList<Pair<String, NotifyingObservableValue<*>>>
        ): List<Pair<String, NotifyingObservableValue<*>>> {
            if (clazz == null) {
                return acc
            }
            // Unlike forEachAnnotatedField, this takes every declared field that holds an
            // observable value, annotated or not.
            val explosedFields = clazz.declaredFields
            for (field in explosedFields) {
                // Fields that cannot be made accessible or read are skipped.
                runCatching {
                    field.isAccessible = true
                    (field.get(first) as? NotifyingObservableValue<*>)?.let {
                        acc.add(field.name to it)
                    }
                }
            }
            if (clazz != PrismUiContext::class.java && clazz.superclass != Any::class.java) {
                return collectProperties(first, clazz.superclass, acc)
            }
            return acc
        }
    }
    /**
     * Player 핸들러
     */
    var player: PrismPlayer? = null
        set(value) {
            // Reassigning the same player does nothing, so its listener is not removed and added
            // again.
            if (field == value) return
            // The old player is detached while it is still stored in the field, before the new one
            // is assigned.
            field?.let {
                it.removeEventListener(eventListener)
                detachPlayer()
            }
            field = value
            value?.let {
                it.addEventListener(eventListener)
                // Runs after the field is assigned because attachPlayer reads player.
                attachPlayer()
            }
            // With no player the state falls back to IDLE, and it is set only when it differs.
            val playerState = value?.state ?: PrismPlayer.State.IDLE
            if (this@PrismUiContext.playerState.value != playerState) {
                this@PrismUiContext.playerState.set(playerState)
            }
        }

    /**
     * 마지막으로 반영된 미디어
     */
    private var media: Media? = null

    /**
     * 플레이어 재생 상태
     */
    val playerState = NotifyingObservableValue.create(PrismPlayer.State.IDLE)
    
    /**
     * 현재 재생 시간
     */
    open val positionSeconds = NotifyingObservableValue.create(0)
    
    /**
     * 총 재생 시간
     */
    open val duration = NotifyingObservableValue.create(0)
    
    /**
     * 재생 중인 미디어의 비트레이트
     */
    open val bitrate = NotifyingObservableValue.create(0)
    
    /**
     * 반복 재생 모드
     */
    open val repeatModeState = NotifyingObservableValue.create(RepeatMode.ALL)
    
    /**
     * 음소거 상태
     */
    val muted = NotifyingObservableValue.create(false)
    
    /**
     * 컨트롤 사용 가능 여부
     */
    val controlsEnabled = NotifyingObservableValue.create(true)
    
    /**
     * Picture-in-Picture 모드 활성화 여부
     */
    @FieldMarker
    val pipEnabled = NotifyingObservableValue.create(false)
    
    /**
     * 전체화면 모드 활성화 여부
     */
    val fullscreen = NotifyingObservableValue.create(false)
    
    /**
     * 광고 재생 중 여부
     */
    val adPlaying = NotifyingObservableValue.create(false)
    
    /**
     * 탐색 가능 여부
     */
    val seekable = NotifyingObservableValue.create(false)
    
    /**
     * 다시보기 요청 상태
     */
    val replayRequested = NotifyingObservableValue.create(false)

    /**
     * 탐색 범위 (시작, 끝)
     */
    val seekRange = NotifyingObservableValue.create(Pair(0, 0), false)

    /**
     * 동영상 종료 후 동작 (다시보기 화면, 다음 동영상)
     */
    val finishBehavior = NotifyingObservableValue.create(VideoFinishBehavior.REPLAY_VIEW, false)
    
    /**
     * 재시도 회수
     */
    val retryCount = NotifyingObservableValue.create(0, false)

    /**
     * 재생 종료 시 다음 동영상으로 넘어갈지 판단하는 데 사용됩니다.
     */
    val qualityState = NotifyingObservableValue.create(PrismUiDefaults.defaultSettings)

    var timeout = 300L

    /**
     * Whether the overlay's last show or hide was animated; views that follow it fade over
     * [timeout] when set.
     */
    var isUiVisible = false

    var optionEnabled = false

    /**
     * 재생 속도 배율
     */
    val playbackRate = NotifyingObservableValue.create(0.5f)

    /**
     * Sidebar 열림 상태
     */
    var sidebarOpen = NotifyingObservableValue.create(false)
    
    /**
     * 자막 활성화 상태
     */
    var captionsEnabled = NotifyingObservableValue.create(false)
    
    /**
     * 현재 볼륨 레벨
     */
    var volumeLevel = NotifyingObservableValue.create(0f)
    
    /**
     * 메뉴 열림 상태
     */
    var menuOpen = NotifyingObservableValue.create(false)
    
    /**
     * 하단 시트 열림 상태
     */
    var bottomSheetOpen = NotifyingObservableValue.create(false)
    
    /**
     * 화면 켜짐 상태 유지
     */
    var keepScreenOn = NotifyingObservableValue.create(false)
    /**
     * Cast 상태
     */
    val castState = NotifyingObservableValue.create<CastEvent>(CastEvent.Idle, false)

    val adActive = NotifyingObservableValue.create(false)

    /**
     * 텍스트 광고 컨텍스트
     */
    @FieldMarker
    var textAdContext = TextAdContext()

    /**
     * UI 이벤트 리스너 디스패처
     */
    val uiEventDispatcher = UiEventDispatcher()

    /**
     * 미디어 타이틀
     */
    @FieldMarker
    val title = NotifyingObservableValue.create("")

    /**
     * 미디어 커버 이미지
     */
    @FieldMarker
    val coverImage = NotifyingObservableValue.create<Uri>(Uri.EMPTY)

    /**
     * 미디어 리소스의 스프라이트 목록
     */
    @FieldMarker
    val recommendations = NotifyingObservableValue.create(listOf(PrismUiDefaults.defaultTracks))

    /**
     * 라이브 썸네일 목록
     */
    @FieldMarker
    val thumbnails = NotifyingObservableValue.create<List<LiveThumbnail>>(emptyList())

    /**
     * 선택된 트랙의 식별자
     */
    @FieldMarker
    val audioLabel = NotifyingObservableValue.create("")

    /**
     * 초기값은 true 입니다.
     */
    @FieldMarker
    val showControls = NotifyingObservableValue.create(true)

    /**
     * 라이브 모드일 경우에 값을 true 로 합니다.
     */
    @FieldMarker
    val liveMode = NotifyingObservableValue.create(false)

    /**
     * [liveMode] 가 설정되었을 경우에만 플레이어의 값이 반영되고, 아니면 true 입니다.
     */
    open val isLiveModeOn: Boolean
        get() = !liveMode.get() || player?.isLiveStream() == true

    @FieldMarker
    val seekDisabled = NotifyingObservableValue.create(false)

    /**
     * 라이브 상태
     */
    @FieldMarker
    val liveStatus = NotifyingObservableValue.create(PrismUiDefaults.defaultLiveStatus, false)

    /**
     * 자막 텍스트
     */
    @FieldMarker
    val subtitleText = NotifyingObservableValue.create("")

    @FieldMarker
    val isAd = NotifyingObservableValue.create(false)

    @FieldMarker
    val isLoop = NotifyingObservableValue.create(false)

    var lowLatency = false

    /**
     * Drm 콘텐츠 여부
     */
    @FieldMarker
    val isDrm = NotifyingObservableValue.create(false)

    /**
     * Spherical 콘텐츠 여부
     */
    @FieldMarker
    val isSpherical = NotifyingObservableValue.create(false)

    /**
     * 미디어 크기 정보
     */
    @FieldMarker
    var dimension: MediaDimension? = null

    /**
     * 스트림 타입
     */
    @FieldMarker
    val streamType = NotifyingObservableValue.create(StreamType.CONTENT)

    /**
     * 드로어블 참조
     */
    @FieldMarker
    val drawableRef = NotifyingObservableValue.create(WeakReference<Drawable>(PrismUiDefaults.defaultDrawable))

    @FieldMarker
    val displayMode = NotifyingObservableValue.create(PrismUiDefaults.defaultConfig)

    /**
     * 초기값은 true 입니다.
     */
    @FieldMarker
    var showPoster = NotifyingObservableValue.create(true)

    /**
     * 초기값은 true 입니다.
     */
    @FieldMarker
    var showTimeline = NotifyingObservableValue.create(true)

    var castConnecting = NotifyingObservableValue.create(false)

    /**
     * 세션 타임아웃 (기본 6시간)
     */
    var sessionTimeoutMs = TimeUnit.HOURS.toMillis(6)

    var hasStarted = true

    /**
     * 플레이어의 상태 변경을 [playerState] 에 반영합니다.
     */
    private val eventListener = object : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            if (playerState.value != state) {
                playerState.set(state)
            }
        }
    }

    /**
     * 이 컨텍스트가 가진 모든 관찰 가능한 값의 (이름, 값) 목록
     */
    val uiProperties: List<Pair<String, NotifyingObservableValue<*>>> by lazy {
        // Evaluated once, on first access, against the runtime class, so observables declared in
        // subclasses are included. A var observable reassigned later is not picked up.
        collectProperties(this, javaClass, mutableListOf())
    }

    @FieldMarker
    var autoPlay = NotifyingObservableValue.create(true)

    @FieldMarker
    var controlsAutoHide = NotifyingObservableValue.create(true)

    /**
     * 비디오 재생 종료시 동작을 정의합니다.
     * [repeatMode] 에 따라 다음 동영상, 반복 재생, 다시보기 화면 중 하나를 알립니다.
     */
    open fun onVideoFinished() {
        // Spherical content and ads produce no finish behaviour at all.
        if (isSpherical.value || isAd.value) {
            return
        }
        // NEXT_VIDEO needs repeat-all, finishHandled still false and content in qualityState.
        // Repeat-all that fails either other check falls through to the replay view.
        if (repeatMode == RepeatMode.ALL && !finishHandled &&
            qualityState.value.hasContent
        ) {
            finishBehavior.set(VideoFinishBehavior.NEXT_VIDEO)
            dispatch { onFinishBehaviorChanged(VideoFinishBehavior.NEXT_VIDEO) }
        } else if (repeatMode == RepeatMode.ONE) {
            // In ONE mode the replay request is raised once; later finishes return here until
            // reset clears replayRequested.
            if (replayRequested.value) {
                return
            }
            replayRequested.set(true)
            dispatch { onReplayButtonVisibilityChanged(false, ReplayButtonType.NONE) }
        } else {
            // 다시보기 화면을 표시합니다.
            finishBehavior.set(VideoFinishBehavior.REPLAY_VIEW)
            dispatch { onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW) }
        }
    }

    /**
     * [UiEventListener] 를 제거합니다.
     *
     * @param listener 제거할 리스너 인스턴스
     */
    fun removeListener(listener: UiEventListener) {
        uiEventDispatcher.remove(listener)
    }

    /**
     * 아직 로드되지 않은 텍스트 광고가 있으면 플레이어와 함께 초기화합니다.
     *
     * @see TextAdContext
     */
    fun applyAdParams() {
        val player = player ?: return
        val adData = textAdContext.adData
        // Initialises only while loaded is false, and passes adData.copy() rather than the stored
        // instance.
        if (adData != null && !textAdContext.loaded.get()) {
            textAdContext.init(player, adData.copy())
        }
    }

    /**
     * 광고 재생시 사용되던 값을 정리합니다.
     */
    fun clearAdState() {
        textAdContext.stop()
    }

    fun dispatch(block: UiEventListener.() -> Unit) {
        uiEventDispatcher.dispatch(block)
    }

    /**
     * [UiEventListener] 를 추가합니다.
     *
     * @param listener 추가할 리스너 인스턴스
     */
    fun addListener(listener: UiEventListener) {
        // Adding the same listener twice registers it once.
        if (!uiEventDispatcher.contains(listener)) {
            uiEventDispatcher.add(listener)
        }
    }

    fun updateLiveDisplay() {
        val media = player?.media ?: return
        // Low-latency live media always hides the controls; any other media shows them only when
        // it can play.
        showControls.set(if (lowLatency && media.isLive) false else media.canPlay())
    }

    /**
     * Restores the per-media values to their declared defaults. repeatMode returns to null until
     * the next finish copies it again.
     */
    fun reset() {
        replayRequested.set(false)
        finishHandled = false
        repeatMode = null
        textAdContext.reset()
        isAd.set(false)
        isLoop.set(false)
        isSpherical.set(false)
        title.set("")
        coverImage.set(Uri.EMPTY)
        recommendations.set(listOf(PrismUiDefaults.defaultTracks))
        liveMode.set(false)
        showControls.set(true)
        live = false
    }

    @FieldMarker
    var live = false

    /**
     * [FieldMarker] 가 달린 필드마다 지정된 블록을 실행합니다.
     *
     * @param clazz 필드를 탐색할 클래스
     * @param block 각 필드에 대해 실행할 블록
     */
    fun forEachAnnotatedField(clazz: Class<*>?, block: (Field) -> Unit) {
        clazz ?: return
        // Only fields declared on clazz itself are visited; callers walk the superclasses
        // themselves.
        clazz.declaredFields.forEach { field ->
            if (field.getAnnotation(FieldMarker::class.java) != null) {
                runCatching {
                    field.isAccessible = true
                    block(field)
                }
            }
        }
    }

    /**
     * 플레이어에 공유된 상태 값을 이 컨텍스트로 가져옵니다.
     */
    fun import(player: PrismPlayer) {
        // Nothing happens when the player has no shared entry or the entry is not a map.
        val map = getSharedProperties(player)
        if (map != null) {
            importProperties(this, javaClass, map)
        }
    }

    /**
     * 이 컨텍스트의 상태 값을 플레이어에 공유합니다.
     */
    fun export(player: PrismPlayer) {
        // LinkedHashMap keeps subclass fields ahead of superclass fields in iteration order.
        val map = LinkedHashMap<String, Any?>()
        exportProperties(this, javaClass, map)
        putSharedProperties(player, map)
    }

    fun getSharedProperties(player: PrismPlayer): Map<String, Any?>? {
        // Returns null when the entry is missing or holds something other than a Map.
        return player.attributes["PrismUiContext.SharedProperties"] as? Map<String, Any?>
    }

    fun putSharedProperties(player: PrismPlayer, map: Map<String, Any?>?) {
        // Passing null removes the shared entry instead of storing null.
        if (map == null) {
            player.attributes.remove("PrismUiContext.SharedProperties")
        } else {
            player.attributes["PrismUiContext.SharedProperties"] = map
        }
    }

    /**
     * 플레이어가 연결되었을 때 상태를 동기화하고 재생 상태 변화를 구독합니다.
     */
    fun attachPlayer() {
        replayRequested.set(false)
        // Media is read here only once the player has moved past IDLE and LOADING; otherwise the
        // LOADED branch below picks it up.
        if (!arrayOf(PrismPlayer.State.IDLE, PrismPlayer.State.LOADING).contains(player?.state)) {
            updateMedia()
        }
        playerState.subscribe { state ->
            when (state) {
                // A new load restores the defaults before the following LOADED fills them in
                // again.
                PrismPlayer.State.LOADING -> reset()
                PrismPlayer.State.LOADED -> updateMedia()
                PrismPlayer.State.FINISHED -> {
                    textAdContext.reset()
                    // Copies the configured mode just before deciding, so onVideoFinished uses the
                    // mode current at finish time.
                    if (repeatMode != repeatModeState.value) {
                        repeatMode = repeatModeState.value
                    }
                    onVideoFinished()
                }

                else -> Unit
            }
        }
        // Without an ad break, adActive stays false.
        adActive.set(player?.adInfo?.disableAdComponents ?: false)
        applyAdParams()
        onPlayerAttachedHook()
    }

    /**
     * 플레이어를 붙인 상태를 해제합니다.
     */
    fun detachPlayer() {
        // Clears every observable of this context, annotated or not, so no value from the old
        // player remains.
        uiProperties.forEach { it.second.clear() }
        clearAdState()
        onPlayerDetachedHook()
    }

    fun updateMedia() {
        val media = player?.media ?: return
        // The same media is applied only once, so reattaching with an unchanged media leaves the
        // UI values as they are.
        if (this.media == media) {
            return
        }
        this.media = media
        isAd.set(media.isLive)
        isLoop.set(media.isMultiTrack())
        isSpherical.set(media.isVingo())
        title.set(media.mediaMeta.title ?: "")
        coverImage.set(media.mediaResource.coverImage ?: Uri.EMPTY)
        val concatenations = media.concatenatedMedia
        if (!concatenations.isNullOrEmpty()) {
            val sprites = mutableListOf<MediaSprite>()
            // Entries without a sprite are skipped. With 3 concatenated entries of which one has a
            // sprite, the list holds that one sprite; with none, it holds the default.
            for (mediaMeta in concatenations) {
                sprites.add(mediaMeta.mediaResource.sprite ?: continue)
            }
            if (sprites.isEmpty()) {
                sprites.add(PrismUiDefaults.defaultTracks)
            }
            recommendations.set(sprites)
        } else {
            val sprites = media.mediaResource.sprite
            if (sprites != null) {
                recommendations.set(listOf(sprites))
            } else {
                recommendations.set(listOf(PrismUiDefaults.defaultTracks))
            }
        }
        thumbnails.set(media.mediaResource.liveThumbnails)
        audioLabel.set(player?.multiTrack?.id ?: "")
        // Set before updateLiveDisplay below, which reads it.
        lowLatency = player?.liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        liveMode.set(media.mediaMeta.isTimeMachine)
        updateLiveDisplay()
        live = media.isLive
    }

    open fun onPlayerAttachedHook() = Unit

    open fun onPlayerDetachedHook() = Unit

    @FieldMarker
    var finishHandled = false

    /**
     * 플레이어가 설정되어 있는지 여부
     */
    val hasPlayer: Boolean get() = (player != null)

    /**
     * 재생 종료 시 적용되는 반복 재생 모드
     */
    @FieldMarker
    var repeatMode: RepeatMode? = null
}
