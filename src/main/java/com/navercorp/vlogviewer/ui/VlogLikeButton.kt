/*
 * A like control for the vlog player, made of an icon that shows whether the current content is
 * liked and a text that shows its like count. bind stores a VlogUiContext and redraws through
 * initView whenever the consumer content or the data model emits, so the icon and count follow the
 * latest content. Both children react to taps only while a context is bound, the error page is
 * hidden and no other action is in progress. A tap records the click time, logs an analytics event
 * and passes the view to the context's event dispatcher with its own code.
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
import com.navercorp.vlogviewer.databinding.VlogviewerLikeViewBinding
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogLikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi {
    /**
     * Uses CreateMethod.BIND, so it relies on the inflate call in init having run before the
     * binding is first read.
     */
    private val binding: VlogviewerLikeViewBinding by viewBinding<VlogviewerLikeViewBinding>(CreateMethod.BIND)
    /**
     * Null until bind and again after unbind; both click handlers check it first and do nothing
     * while it is null.
     */
    private var uiContext: VlogUiContext? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_like_view, this)

        // A custom android:src replaces the icon only until the first initView, which always sets
        // one of the four selector resources.
        context.obtainStyledAttributes(attrs, R.styleable.VlogLikeButton).apply {
            getDrawable(R.styleable.VlogLikeButton_android_src)?.let {
                binding.ivLike.setImageDrawable(it)
            }
            recycle()
        }

        binding.ivLike.setOnClickListenerWithBlocking { view ->
            uiContext?.let {
                if (!it.isErrorPageVisible.value) {
                    uiContext?.let { uiContext ->
                        if (uiContext.isOtherActionDoing.not()) {
                            uiContext.clickTimeOtherBtn = System.currentTimeMillis()
                            // The logged event reflects the state before this tap, so an item that
                            // is already liked logs unlike. Nothing is logged when likeInfo is
                            // null, but the click is still dispatched.
                            it.media.vlogConsumerContent.value?.likeInfo?.let { likeInfo ->
                                if (likeInfo.isLike) {
                                    VlogViewerNClicks.send("vflo.unlike")
                                    VlogAnalytics.sendFirebaseCode(
                                        "tap",
                                        "view_player",
                                        "player_unlike"
                                    )
                                } else {
                                    VlogViewerNClicks.send("vflo.like")
                                    VlogAnalytics.sendFirebaseCode(
                                        "tap",
                                        "view_player",
                                        "player_like"
                                    )
                                }
                            }
                            uiContext.uiEventDispatcher?.onClick(view, -1003)
                        }
                    }
                }
            }
        }
        binding.tvLikeCnt.setOnClickListenerWithBlocking { view ->
            uiContext?.let {
                if (!it.isErrorPageVisible.value) {
                    uiContext?.let { uiContext ->
                        if (uiContext.isOtherActionDoing.not()) {
                            uiContext.clickTimeOtherBtn = System.currentTimeMillis()
                            VlogViewerNClicks.send("vflo.likemore")
                            VlogAnalytics.sendFirebaseCode(
                                "tap",
                                "view_player",
                                "player_likecount")
                            // The counterpart of the icon tap, dispatched with -1004 instead of
                            // -1003.
                            uiContext.uiEventDispatcher?.onClick(view, -1004)
                        }
                    }
                }
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        // Null content is skipped, which leaves the previous rendering in place.
        uiContext.media.vlogConsumerContent.subscribe {
            it?.let {
                initView(it)
            }
        }
        // A data model change carries no content of its own, so the current consumer content is
        // read again and redrawn.
        uiContext.media.vlogDataModel.subscribe {
            uiContext.media.vlogConsumerContent.value?.let {
                initView(it)
            }
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        val likeInfo = consumerContent.likeInfo
        // A missing likeInfo renders as a count of 0 that is not liked.
        val likeCount = likeInfo?.count ?: 0L

        // Counts above 9999 are capped, so 12000 shows "9,999+", while 1234 shows "1,234" using
        // the default locale's digit grouping.
        val displayLikeCount = if (likeCount > 9999) "9,999+" else String.format("%,d", likeCount)
        binding.tvLikeCnt.text = displayLikeCount

        val isLiked = likeInfo?.isLike ?: false
        // The double icon starts at 50 likes: a liked item with 50 gets double_active, and an
        // unliked item with 49 gets single_normal.
        val likeIcon = when {
            likeCount >= 50 -> {
                if (isLiked) {
                    R.drawable.vlogviewer_selector_like_double_active
                } else {
                    R.drawable.vlogviewer_selector_like_double_normal
                }
            }
            else -> {
                if (isLiked) {
                    R.drawable.vlogviewer_selector_like_single_active
                } else {
                    R.drawable.vlogviewer_selector_like_single_normal
                }
            }
        }
        binding.ivLike.setImageResource(likeIcon)
    }

    override fun unbind(uiContext: VlogUiContext) {
        // Only the reference is dropped, which turns the click handlers into no-ops.
        this.uiContext = null
    }

    override fun restoreView() {
        super.restoreView()
    }
}
