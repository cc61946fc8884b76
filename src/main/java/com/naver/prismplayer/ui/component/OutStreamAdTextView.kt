/*
 * Shows a grey 16sp label only while the content is an out-stream ad. Two subscriptions set its
 * visibility. One follows `streamType`; the other follows `finishBehavior`, which for `NEXT_VIDEO`
 * checks the quality state's `isOutStreamAd` flag and for `REPLAY_VIEW` checks the current
 * `streamType` again. Whichever stream emits last decides whether the label is visible.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import kotlin.jvm.JvmOverloads

/**
 * 현재 영상이 아웃스트림 광고임을 알리는 문구를 표시하는 UI 컴포넌트
 */
class OutStreamAdTextView @JvmOverloads constructor(
  context: Context,
  attributes: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr), UiContextListener {

  init {
    /** 텍스트 사이즈를 16SP로 변경 */
    textSize = 16f
    /** 텍스트 색상 지정 */
    setTextColor(Color.parseColor("#9e9ea8"))
  }

  override fun onAttach(uiContext: PrismUiContext) {
    uiContext.streamType.subscribe {
      visibility = if (it == StreamType.OUT_STREAM_AD) VISIBLE else GONE
    }

    // Finish behaviors other than the two handled here leave visibility as it was last set.
    uiContext.finishBehavior
        .subscribe { behavior ->
          when(behavior) {
            VideoFinishBehavior.NEXT_VIDEO -> {
              visibility = if (uiContext.qualityState.value.isOutStreamAd) VISIBLE else GONE
            }
            VideoFinishBehavior.REPLAY_VIEW -> {
              visibility = if (uiContext.streamType.value == StreamType.OUT_STREAM_AD) VISIBLE else GONE
            }
            else -> {}
          }
        }
  }

  override fun onDetach(uiContext: PrismUiContext) {}
}
