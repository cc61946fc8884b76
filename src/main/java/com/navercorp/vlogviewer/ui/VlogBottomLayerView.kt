/*
 * Shows a bottom sheet over the video player with a detail layer for a tapped sticker component,
 * or asks for a web page to open when the component has no layer but has a link. A component click
 * first sends NClick and Firebase events. Then createLayer picks a title, gets or lazily inflates
 * the matching view holder, expands the sheet and resumes the holder. The BottomSheetCallback set
 * up in init does the rest: expanding marks the layer as overlaid, suspends the player and arms
 * the dimmed-area close, and hiding restores the player, disposes the holder and reports how the
 * sheet was closed. Every use of the uiContext from bind is null-safe, so before bind or after
 * unbind the player and dispatcher calls do nothing.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.annotation.AttrRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.components.VlogBlogCustomData
import com.navercorp.vlogcommon.data.models.components.VlogBookCustomData
import com.navercorp.vlogcommon.data.models.components.VlogLayerEnable
import com.navercorp.vlogcommon.data.models.components.VlogLinkEnable
import com.navercorp.vlogcommon.data.models.components.VlogMovieCustomData
import com.navercorp.vlogcommon.data.models.components.VlogNewsCustomData
import com.navercorp.vlogcommon.data.models.components.VlogOglinkCustomData
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.data.models.components.VlogShoppingCustomData
import com.navercorp.vlogcommon.data.models.components.VlogVibeCustomData
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerBottomLayerViewBinding
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.ui.layer.VlogBookBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogGooglePlaceBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogMovieBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogNaverPlaceBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogShoppingBottomLayerViewHolder
import com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolder
import com.navercorp.vlogviewer.utils.pressedEnabled

/**
 * ## Vlog Bottom Layer
 */
class VlogBottomLayerView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : CoordinatorLayout(context, attributes, defStyleAttr), VlogViewerUi, VlogUiEventListener, VlogLifecycleListener,
    VlogVideoGestureDetector.VideoGestureListener {
    /**
     * CreateMethod.BIND binds to views that already exist under this view, so the layout must be
     * inflated into this before binding is first read.
     */
    private val binding by viewBinding<VlogviewerBottomLayerViewBinding>(CreateMethod.BIND)

    /**
     * Holders are cached by layerViewHolderType. A ViewStub can be inflated only once because
     * inflating removes it from the hierarchy, so a holder must be kept and reused rather than
     * built again.
     */
    private val viewHolderMapper = HashMap<String, VlogBottomLayerViewHolder<in VlogCustomData>>()
    /**
     * Current-layer state is set by createLayer and read later by the sheet callback. It is not
     * cleared when the sheet hides, so the last holder stays current.
     */
    private var currentViewHolder: VlogBottomLayerViewHolder<in VlogCustomData>? = null
    private var currentNClickPrefix: String? = null
    private var currentFirebaseScreenName: String? = null
    private var customData: VlogCustomData? = null

    private var uiContext: VlogUiContext? = null

    /**
     * Set just before a dimmed-area close so the HIDDEN branch skips the close and handle events;
     * that branch resets it to false at its end.
     */
    private var closedByDimmed : Boolean = false

    /**
     * Reported by each holder through its load-status listener and turned into visibility of the
     * content, loading indicator and retry views.
     */
    enum class LoadStatus {
        LOADING,
        FAIL_RETRY,
        FAIL,
        SUCCESS
    }


    init {
        // Inflation has to come before the first read of binding below, because the BIND delegate
        // looks up views that are already attached to this layout.
        LayoutInflater.from(context)
            .inflate(R.layout.vlogviewer_bottom_layer_view, this)

        val behavior = BottomSheetBehavior.from(binding.bottomLayer)
        // The sheet starts hidden, so nothing covers the player until a component opens a layer.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                when (newState) {
                                    BottomSheetBehavior.STATE_EXPANDED -> {
                                        // Opening marks the layer as overlaid, suspends playback
                                        // and tells listeners which component's layer is now open.
                                        uiContext?.isBottomLayerOverLaid?.value = true
                                        uiContext?.eventManager?.suspendPlayer()
                                        customData?.let {
                                            uiContext?.uiEventDispatcher?.dispatch {
                                                onComponentLayerStateChanged(
                                                    true,
                                                    it
                                                )
                                            }
                                        }

                                        // 하단 dimmed 클릭 시 레이어 닫기
                                        binding.vlogBottomLayerContainer.setOnClickListener {
                                            // Set before the state change below because the HIDDEN
                                            // callback reads it to skip the drag-close analytics.
                                            closedByDimmed = true
                                            currentNClickPrefix?.let {
                                                VlogViewerNClicks.send("$it" + "dimmed")
                                            }
                                            currentFirebaseScreenName?.let {
                                                // For the screen name "view_booklayer" the label
                                                // becomes "booklayer_dim".
                                                VlogAnalytics.sendFirebaseCode(
                                                    "tap",
                                                    it,
                                                    it.replace("view_", "") + "_dim"
                                                )
                                            }
                                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                                        }
                                    }
                                    BottomSheetBehavior.STATE_HIDDEN -> {
                                        // Closing reverses the expanded state. The holder's
                                        // disposeAll and onDestory run, but the holder stays in
                                        // the cache, and a later open of the same type calls
                                        // onCreate on it again.
                                        uiContext?.isBottomLayerOverLaid?.value = false
                                        uiContext?.eventManager?.restorePlayer()
                                        currentViewHolder?.disposeAll()
                                        currentViewHolder?.onDestory()
                                        // setOnClickListener makes the container clickable again
                                        // on the next expand, so turning it off here stops the
                                        // hidden container from catching taps meant for the
                                        // player.
                                        binding.vlogBottomLayerContainer.isClickable = false

                                        // For book data this sends NClick "vstkbk.close" and a
                                        // Firebase "dragdrop" on "view_booklayer" with label
                                        // "booklayer_handle". Vibe data has a prefix but no screen
                                        // name, so only the NClick is sent.
                                        if (!closedByDimmed) {
                                            currentNClickPrefix?.let {
                                                VlogViewerNClicks.send("$it" + "close")
                                            }
                                            currentFirebaseScreenName?.let {
                                                VlogAnalytics.sendFirebaseCode(
                                                    "dragdrop",
                                                    it,
                                                    it.replace("view_", "") + "_handle"
                                                )
                                            }
                                        }

                                        customData?.let {
                                            uiContext?.uiEventDispatcher?.dispatch {
                                                onComponentLayerStateChanged(
                                                    false,
                                                    it
                                                )
                                            }
                                        }
                                        closedByDimmed = false
                                    }
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            }
                        })

        binding.retryContainer.btnRetry.pressedEnabled(false)
        // Retry goes to the current holder, which then reports LOADING and its result through the
        // load-status listener.
        binding.retryContainer.btnRetry.setOnClickListener {
            // 에러 다시시도 버튼 클릭 시
            currentViewHolder?.retry()
        }
    }

    /**
     * customData is stored first so the sheet callback reports the right component. The holder
     * gets onCreate before the sheet expands, and onResume last. For place data the prefix is
     * "vstkpl." and the screen name is "view_placelayer".
     */
    private fun createLayer(customData: VlogCustomData) {
        this.customData = customData

        currentNClickPrefix = when (customData) {
            is VlogBookCustomData -> "vstkbk."
            is VlogMovieCustomData -> "vstkmv."
            is VlogPlaceCustomData -> "vstkpl."
            is VlogShoppingCustomData -> "vstksp."
            is VlogVibeCustomData -> "vstkmus."
            else -> null
        }
        currentFirebaseScreenName = when (customData) {
            is VlogBookCustomData -> "view_booklayer"
            is VlogMovieCustomData -> "view_movielayer"
            is VlogPlaceCustomData -> "view_placelayer"
            is VlogShoppingCustomData -> "view_shoppinglayer"
            else -> null
        }

        setLayerTitleAndVisibility(customData.type)
        // Data that is not VlogLayerEnable falls back to a key that no stub matches. No holder is
        // found, so the previous holder is hidden and none is shown.
        setCurrentViewHolder(getOrPutViewHolder(viewHolderMapper, (customData as? VlogLayerEnable)?.layerViewHolderType ?: ""))
        currentViewHolder?.onCreate(uiContext, customData)
        val behavior = BottomSheetBehavior.from(binding.bottomLayer)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Set here as well as in the EXPANDED callback, so the flag is true as soon as the expand
        // is requested.
        uiContext?.isBottomLayerOverLaid?.value = true
        onResume()
    }

    /**
     * ViewHolder를 찾거나 (없으면) 찾지 못했을 경우 ViewStub를 inflate한 뒤
     * ViewHolder map에 넣는다.
     */
    private fun getOrPutViewHolder(
        viewHolders: HashMap<String, VlogBottomLayerViewHolder<in VlogCustomData>>,
        holderType: String
    ): VlogBottomLayerViewHolder<in VlogCustomData>? {
        // On a cache miss the stub is inflated. If that yields no holder, for an unknown type or a
        // stub that is already gone, nothing is stored and null is returned.
        val viewHolder = viewHolders[holderType]
        if (viewHolder != null) return viewHolder

        @Suppress("UNCHECKED_CAST")
        (maybeInflateViewStub(holderType) as? VlogBottomLayerViewHolder<in VlogCustomData>)?.run { viewHolders[holderType] = this }
        return viewHolders[holderType]
    }

    /**
     * ViewStub(에 지정한 viewId)의 유효성을 판별한 뒤 inflate하고 type에 해당하는 ViewHolder를 돌려줍니다.
     */
    private fun maybeInflateViewStub(
        type: String
    ): VlogBottomLayerViewHolder<*>? {
        // findViewById returns null once a stub has been inflated, so each branch can produce a
        // holder only once. That is why getOrPutViewHolder keeps the cache.
        return when (type) {
            "movie" -> {
                (findViewById<ViewStub>(
                    R.id.movieViewStub
                )?.inflate()?.run {
                    VlogMovieBottomLayerViewHolder(
                        this
                    )
                })
            }
            "book" -> {
                (findViewById<ViewStub>(
                    R.id.bookViewStub
                )?.inflate()?.run {
                    VlogBookBottomLayerViewHolder(
                        this
                    )
                })
            }
            "place_naver" -> {
                (findViewById<ViewStub>(
                    R.id.naverPlaceViewStub
                )?.inflate()?.run {
                    VlogNaverPlaceBottomLayerViewHolder(
                        this
                    )
                })
            }
            "place_google" -> {
                (findViewById<ViewStub>(
                    R.id.googlePlaceViewStub
                )?.inflate()?.run {
                    VlogGooglePlaceBottomLayerViewHolder(
                        this
                    )
                })
            }
            "shopping" -> {
                (findViewById<ViewStub>(
                    R.id.shoppingViewStub
                )?.inflate()?.run {
                    VlogShoppingBottomLayerViewHolder(
                        this
                    )
                })
            }
            "vibe" -> {
                (findViewById<ViewStub>(
                    R.id.vibeViewStub
                )?.inflate()?.run {
                    VlogVibeBottomLayerViewHolder(
                        this
                    )
                })
            }
            else -> null
        }?.apply {
            // Set once per holder when it is created, and captures type for the divider choice.
            // FAIL_RETRY hides the content (INVISIBLE, keeping its space) and the loader, and
            // shows the retry container and button. FAIL shows the container without the button.
            setLoadStatusChangedListener { status, errorRes ->
                binding.contentContainer.visibility =
                    if (status != LoadStatus.SUCCESS) View.INVISIBLE else View.VISIBLE
                binding.ivCommonLoading.visibility =
                    if (status == LoadStatus.LOADING) View.VISIBLE else View.GONE
                binding.retryContainer.root.visibility =
                    if (status == LoadStatus.FAIL || status == LoadStatus.FAIL_RETRY) View.VISIBLE else View.GONE

                binding.retryContainer.btnRetry.visibility =
                    if (status == LoadStatus.FAIL_RETRY) View.VISIBLE else View.GONE
                binding.retryContainer.vlogLayerErrorDivider.visibility =
                    if (type == "place_naver" || type == "place_google")
                        View.GONE else View.VISIBLE

                // Only a positive resource id replaces the error text; null or 0 leaves the
                // previous text in place.
                errorRes?.takeIf { it > 0 }?.let {
                    binding.retryContainer.errorText.setText(it)
                }
            }
        }

    }

    /**
     * 클릭한 컴포넌트의 스크린네임을 가져옴
     */
    private fun sendFirebase(customData: VlogCustomData) {
        // Place data is split by its holder type, so "place_google" is reported as the global
        // place sticker and other place holders as the plain one.
        val screenName = when (customData) {
            is VlogBlogCustomData -> "player_sticker_blog"
            is VlogBookCustomData -> "player_sticker_book"
            is VlogMovieCustomData -> "player_sticker_movie"
            is VlogNewsCustomData -> "player_sticker_news"
            is VlogOglinkCustomData -> "player_sticker_link"
            is VlogPlaceCustomData -> {
                when (customData.layerViewHolderType) {
                    "place_google" -> "player_sticker_place_global"
                    else -> "player_sticker_place"
                }
            }
            is VlogShoppingCustomData -> "player_sticker_shopping"
            else -> ""
        }
        VlogAnalytics.sendFirebaseCode(
            "tap",
            "view_player",
            screenName
        )
    }

    private fun sendNClick(customData: VlogCustomData) {
        // Every component click sends the shared "vstk" code, then a type code, e.g. movie data
        // sends "vstk.mv".
        VlogViewerNClicks.send("vstk")      // Vlog sticker 모듈 클릭 - 공통

        val nClickCr = when (customData) {
            is VlogBlogCustomData -> "vstk.bg"
            is VlogBookCustomData -> "vstk.bk"
            is VlogMovieCustomData -> "vstk.mv"
            is VlogNewsCustomData -> "vstk.ns"
            is VlogOglinkCustomData -> "vstk.lk"
            is VlogPlaceCustomData -> "vstk.pl"
            is VlogShoppingCustomData -> "vstk.sp"
            is VlogVibeCustomData -> "vstk.mus"
            else -> null
        }
        VlogViewerNClicks.send(nClickCr)
    }

    /**
     * 현재 표시할 ViewHolder를 교체합니다.
     * 교체 중 이전 뷰홀더가 있으면 안 보이게 처리합니다.
     */
    private fun setCurrentViewHolder(value: VlogBottomLayerViewHolder<in VlogCustomData>?) {
        // Passing the holder that is already current sets it to GONE and then VISIBLE, so it ends
        // visible.
        currentViewHolder?.itemView?.visibility = View.GONE
        currentViewHolder = value
        currentViewHolder?.itemView?.visibility = View.VISIBLE
    }


    private fun setLayerTitleAndVisibility(type: String) {
        // Keyed by customData.type, not by the holder type, so place data matches "place"
        // whichever place holder is used. Any other type, e.g. "vibe", hides the title.
        val titleRes = when (type) {
            "movie" -> R.string.vlogviewer_layer_title_movie
            "place" -> R.string.vlogviewer_layer_title_place
            "book" -> R.string.vlogviewer_layer_title_book
            "shopping" -> R.string.vlogviewer_layer_title_shopping
            else -> -1
        }

        if (titleRes != -1) {
            binding.tvLayerTitle.setText(titleRes)
            binding.tvLayerTitle.visibility = View.VISIBLE
        } else {
            binding.tvLayerTitle.visibility = View.GONE
        }
    }


    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }

    /**
     * Hiding fires the HIDDEN callback. closedByDimmed is false there, so a back press is reported
     * with the same close and handle events as a drag.
     */
    override fun onBackPressed() {
        val behavior = BottomSheetBehavior.from(binding.bottomLayer)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Analytics are sent for every click before branching. A layer wins over a link, and a
     * link-only component sends its type and URL through the dispatcher.
     */
    override fun onComponentClick(customData: VlogCustomData) {
        sendNClick(customData)
        sendFirebase(customData)

        if ((customData as? VlogLayerEnable)?.hasLayer() == true) {
            createLayer(customData)
        } else if (customData is VlogLinkEnable && customData.hasLink()) {
            customData.linkUrl?.let {
                uiContext?.uiEventDispatcher?.dispatch { onWebPageOpenRequested(customData.type, it) }
            }
        }
    }

    /**
     * Since currentViewHolder is not cleared when the sheet hides, the last holder keeps getting
     * onPause and onResume while hidden.
     */
    override fun onPause() {
        currentViewHolder?.onPause()
    }

    override fun onResume() {
        currentViewHolder?.onResume()
    }
}
