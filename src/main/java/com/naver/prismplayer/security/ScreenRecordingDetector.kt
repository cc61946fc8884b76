/*
 * Watches for screen recorder apps while non-ad content is playing and reports their start and
 * stop to the player. onProgress allows a check at most once per 5 seconds. Each check looks up
 * the listed package names with findRunningApp inside a Single, runs the result through
 * flatMapOnMain, and compares it with lastRecorder. When the result changes, it sends the
 * VIDEO_DISABLED message (if enabled) and a detected or stopped private event to the weakly held
 * player. Ads, non-playing states and onReset cancel pending checks and forget the last recorder.
 */
package com.naver.prismplayer.security

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.filterBy
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SteadyClock
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.lang.ref.WeakReference

/**
 * [ScreenRecordingDetector] 는 지정된 녹화프로그램 패키지명을 기준으로 녹화 프로그램 실행여부를 감지하는
 * [AnalyticsListener] 입니다.
 *
 * 재생 중 일정 간격으로 녹화 프로그램을 확인하며, 녹화가 감지되면 [EVENT_DETECTED] 이벤트를,
 * 녹화가 중지되면 [EVENT_STOPPED] 이벤트를 발생시킵니다.
 * [disableVideoOnRecord] 가 true 이면 녹화 여부에 따라 "VIDEO_DISABLED" 플래그를 설정합니다.
 *
 * 녹화프로그램 리스트를 전달하지 않을경우 gpop 의 screen_recorder 카테고리 리스트를 사용합니다.
 */
class ScreenRecordingDetector @JvmOverloads constructor(
    player: PrismPlayer,
    val disableVideoOnRecord: Boolean = true,
    private val screenRecorderNames: List<String> = Gpop.criminals.filterBy("screen_recorder")
                                                          .map { it.packageName })
    : AnalyticsListener {

    // Event names passed to sendPrivateEvent, with the recorder package name as the payload.
    companion object {
        const val EVENT_DETECTED = "EVENT_SCREEN_RECORDING_DETECTED"
        const val EVENT_STOPPED = "EVENT_SCREEN_RECORDING_STOPPED"

        private const val TAG = "ScreenRecordingDetector"
    }

    // Held weakly so the detector does not keep the player alive. If the player is gone, a result
    // still updates lastRecorder but sends nothing.
    private val playerRef = WeakReference(player)

    // Holds in-flight checks. reset clears it so a late result from before an ad or pause is
    // disposed instead of delivered.
    private val disposables = CompositeDisposable()

    // Timer 변수
    private var lastCheckTime: Long = 0L
    // Package name of the recorder last reported. An empty string means none, which is also its
    // value after reset.
    private var lastRecorder: String = ""
    // True while VIDEO_DISABLED was last sent as true. It changes only when disableVideoOnRecord
    // is set, and reset does not clear it.
    private var videoDisabled = false

    private fun checkRecorder() {
        Logger.debug(TAG, "checkScreenRecorder")

        disposables.addDisposable(
                Single.create<String> { emitter ->
                          if (emitter.isDisposed) return@create
                          // A null lookup result is turned into an empty string, so "no recorder"
                          // and "stopped" share one value.
                          val name = findRunningApp(screenRecorderNames) ?: ""
                          // Checked again after the lookup, since the check may be cancelled while
                          // findRunningApp runs.
                          if (emitter.isDisposed) return@create

                          emitter.onSuccess(name)
                      }
                      .flatMapOnMain()
                      .subscribe({ name ->
                              Logger.debug(TAG, "recorder=`$name`")

                              // Unchanged results are skipped, except an empty result while video
                              // is disabled. For example, reset sets lastRecorder to "" but leaves
                              // videoDisabled true. The next empty result still re-enables video
                              // and sends EVENT_STOPPED with an empty name.
                              if (lastRecorder == name && !(name.isEmpty() && videoDisabled)) {
                                  return@subscribe
                              }

                              // The previous name is kept so EVENT_STOPPED can report which
                              // recorder went away.
                              val prev = lastRecorder
                              lastRecorder = name

                              playerRef.get()?.let { player ->

                                  if (disableVideoOnRecord) {
                                      player.sendMessage(
                                          "VIDEO_DISABLED",
                                          name.isNotEmpty())
                                      videoDisabled = name.isNotEmpty()
                                  }

                                  if (name.isEmpty()) {
                                      Logger.info(TAG, "Screen recording stopped. `$prev`")
                                      player.sendPrivateEvent(EVENT_STOPPED, prev)
                                  } else {
                                      Logger.warn(TAG, "Screen recording detected. `$name`")
                                      player.sendPrivateEvent(EVENT_DETECTED, name)
                                  }
                              }
                          },
                          {}))
    }

    // Leaves lastCheckTime and videoDisabled as they are, so the throttle and the disabled flag
    // carry over to the next playback.
    private fun reset() {
        disposables.clear()

        lastRecorder = ""
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Any ad progress or non-PLAYING state cancels checks rather than just skipping them.
        if (eventSnippet.isAd || eventSnippet.playerState != PrismPlayer.State.PLAYING) {
            reset()
            return
        }

        val now = SteadyClock.elapsedMillis()
        // Throttle: with a check at 12,000 ms, progress at 16,000 returns here and progress at
        // 17,000 starts a new check.
        if (now - lastCheckTime < 5_000L) {
            return
        }

        lastCheckTime = now
        checkRecorder()
    }

    override fun onReset(eventSnippet: EventSnippet) {
        reset()
    }

}
