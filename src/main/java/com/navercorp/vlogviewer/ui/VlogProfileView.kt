/*
 * Renders the author header of a vlog: round profile thumbnail, writer name, creation date and
 * play count. bind() keeps a context and redraws whenever either the consumer content or the data
 * model emits, always reading the latest consumer content. The thumbnail and name containers each
 * send analytics and dispatch the same click code, but only while the error page is hidden and no
 * other action is in progress.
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
import com.navercorp.vlogcommon.util.bindRoundImageViewWithResourceId
import com.navercorp.vlogcommon.util.bindRoundImageViewWithUri
import com.navercorp.vlogcommon.util.formatter.VlogDateTimeFormatter
import com.navercorp.vlogcommon.util.formatter.VlogNumberFormatter
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerProfileViewBinding
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi {
    /**
     * Forwards to the interface default; this view does no restoring of its own.
     */
    override fun restoreView() = super.restoreView()

    private var uiContext: VlogUiContext? = null
    /**
     * CreateMethod.BIND binds to views already present, so the inflate in init must run before the
     * binding is first read.
     */
    private val binding: VlogviewerProfileViewBinding by viewBinding(CreateMethod.BIND)

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_profile_view, this, true)
        binding.profileThumbContainer.setOnClickListenerWithBlocking(disabledViews = listOf(binding.profileWriterNameContainer)) {
            // The comparisons with false fail when uiContext is null, so taps before bind() or
            // after unbind() do nothing.
            if (uiContext?.isErrorPageVisible?.value == false && uiContext?.isOtherActionDoing == false) {
                // Stores the tap time in the shared context for other components to read.
                uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
                // STATE6 selects the info-layer analytics codes; any other state uses the player
                // ones.
                if (uiContext?.viewState?.value == VlogUiState.STATE6) {
                    VlogViewerNClicks.send("vinfo.profileimage")
                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo", "playerinfo_profileimage")
                } else {
                    VlogViewerNClicks.send("vcomp.profileimage")
                    VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_profileimage")
                }
                // Both containers dispatch -1008; only their analytics codes differ.
                uiContext?.uiEventDispatcher?.onClick(this, -1008)
            }
        }
        // Mirrors the thumbnail handler, passing the thumbnail container as its disabled view.
        binding.profileWriterNameContainer.setOnClickListenerWithBlocking(disabledViews = listOf(binding.profileThumbContainer)) {
            if (uiContext?.isErrorPageVisible?.value == false && uiContext?.isOtherActionDoing == false) {
                uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
                if (uiContext?.viewState?.value == VlogUiState.STATE6) {
                    VlogViewerNClicks.send("vinfo.nickname")
                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo", "playerinfo_profileinfo")
                } else {
                    VlogViewerNClicks.send("vcomp.nickname")
                    VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_profileinfo")
                }
                uiContext?.uiEventDispatcher?.onClick(this, -1008)
            }
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.media.vlogConsumerContent.subscribe {
            it?.apply {
                initView(this)
            }
        }
        // The emitted model value is ignored; the view redraws from the current consumer content
        // and skips when that is null.
        uiContext.media.vlogDataModel.subscribe {
            uiContext.media.vlogConsumerContent.value?.apply {
                initView(this)
            }
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        with(binding) {
            // With no profileInfo nothing is touched, so the fields keep whatever the last render
            // set.
            consumerContent.profileInfo?.let { profileInfo ->
                val setDefaultProfileImage: () -> Unit = {
                    ivProfileThumb.bindRoundImageViewWithResourceId(R.drawable.vlog_viewer_profileimage_default)
                }
                // Whitespace-only thumbnail strings count as missing and show the default image.
                if (profileInfo.writerThumbnail.isNotBlank()) {
                    // Falls back to the default image when loading the thumbnail fails
                    ivProfileThumb.bindRoundImageViewWithUri(profileInfo.writerThumbnail, true, onLoadFailed = { setDefaultProfileImage() })
                } else {
                    setDefaultProfileImage()
                }
                // A blank writer name falls back to writerId.
                tvWriterName.text = if (profileInfo.writerName.isNotBlank()) profileInfo.writerName else consumerContent.writerId
                // Unlike the checks above, this one only skips empty strings; a whitespace string
                // still goes to the formatter.
                tvCreateDate.text = if (profileInfo.createDate.isNotEmpty()) VlogDateTimeFormatter.convertDateFormat(profileInfo.createDate) else ""
                // The count is formatted first, then inserted into the played-count string
                // resource.
                tvPlayCount.text = context.getString(R.string.vlogviewer_vlog_played, VlogNumberFormatter.convertCountFormat(profileInfo.playCount))
            }
        }
    }

    /**
     * Clearing the reference also turns off both click handlers through their null checks.
     */
    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }


}
