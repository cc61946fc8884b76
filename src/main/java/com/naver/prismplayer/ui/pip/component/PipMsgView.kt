package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener

/**
 * 재생 종료 또는 LIVE 정지/종료 상태에 따른 메세지 출력 영역
 * 1. [PrismPlayer.State.FINISHED] 일 때 메세지 출력, 그 외 상태에서는 Gone 상태
 * 2. [LiveStatus.STOPPED] 또는 [LiveStatus.ENDED] 일 때 메세지 출력
 */
internal open class PipMsgView : AppCompatTextView,
    UiContextListener {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun onAttach(uiContext: PrismUiContext) {
        uiContext.apply {
            // Any player state other than FINISHED hides the view, even if a stopped or ended live
            // status showed it.
            playerState.subscribe {
                if (it == PrismPlayer.State.FINISHED) {
                    this@PipMsgView.visibility = VISIBLE
                    this@PipMsgView.setText(R.string.pip_end_message)
                }
                else {
                    this@PipMsgView.visibility = GONE
                }
            }
            liveStatus.subscribe {
                // Other live statuses leave visibility as playerState last set it. Both
                // subscriptions write visibility, so the most recent emission from either one
                // wins.
                when (it.liveStatus) {
                    LiveStatus.STOPPED, LiveStatus.ENDED -> {
                        this@PipMsgView.visibility = VISIBLE
                        this@PipMsgView.setText(R.string.pip_end_message)
                    }
                    else -> {/*nothing to do*/}
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // nothing to detach
    }
}
