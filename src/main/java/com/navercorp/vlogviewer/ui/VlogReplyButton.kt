/*
 * Shows a reply icon with the reply count in the player and turns taps on either into a reply
 * click event. init inflates the layout, applies an optional android:src icon and gives the icon
 * and the count the same click handler; bind stores the VlogUiContext those handlers read and
 * subscribes to media content so initView redraws the count. Taps are ignored until bind and after
 * unbind.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.extension.setOnClickListenerWithBlocking
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerReplayViewBinding
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

/**
 * 브이로그 플레이어 댓글 버튼 화면
 */
class VlogReplyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr)
    , VlogViewerUi, VlogVideoGestureDetector.VideoGestureListener {

    private var uiContext: VlogUiContext? = null

    /**
     * CreateMethod.BIND binds views already in this layout, so the inflate in init must come
     * before the binding is read.
     */
    private val binding by viewBinding<VlogviewerReplayViewBinding>(createMethod = CreateMethod.BIND)

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_replay_view, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.VlogReplyButton)

        //Reply icon
        val src = a.getDrawable(R.styleable.VlogReplyButton_android_src)
        if (src != null) {
            binding.ivReply.setImageDrawable(src)
        }

        a.recycle()


        binding.ivReply.setOnClickListenerWithBlocking {
            uiContext?.apply {
                val isActiveErrorPage = isErrorPageVisible?.value
                // Passes only when the error page flag is known and false and no other action is
                // running; a null flag blocks the tap just as true does.
                if (uiContext != null && isActiveErrorPage != null && !isActiveErrorPage && !isOtherActionDoing){
                    // Records the click time on the shared context before sending -1005 to the
                    // dispatcher.
                    clickTimeOtherBtn = System.currentTimeMillis()
                    VlogViewerNClicks.send("vflo.reply")
                    VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_reply")
                    uiEventDispatcher?.onClick(it, -1005)
                }
            }
        }

        binding.tvReplyCnt.setOnClickListenerWithBlocking {
            uiContext?.apply {
                val isActiveErrorPage = isErrorPageVisible?.value
                if (uiContext != null && isActiveErrorPage != null && !isActiveErrorPage && !isOtherActionDoing) {
                    clickTimeOtherBtn = System.currentTimeMillis()
                    VlogViewerNClicks.send("vflo.reply")
                    VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_reply")
                    uiEventDispatcher?.onClick(it, -1005)
                }
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.media.vlogConsumerContent.subscribe {
            if (it == null) return@subscribe
            initView(it)
        }

        // Data model changes redraw the count from the latest consumer content, and are skipped
        // while that content is null.
        uiContext.media.vlogDataModel.subscribe {
            val consumerContent = uiContext.media.vlogConsumerContent.value ?: return@subscribe
            initView(consumerContent)
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        binding.apply {
            val replyCount = consumerContent.replyInfo?.replyCount ?: 0L
            // 1000 shows "999+", 999 shows "999", and a missing replyInfo shows "0".
            tvReplyCnt.text = if (replyCount > 999L) "999+" else replyCount.toString()
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        // Clearing the context turns both click handlers into no-ops.
        this.uiContext = null
    }


}
