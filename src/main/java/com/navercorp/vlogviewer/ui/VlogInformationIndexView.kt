/*
 * Shows an expanded title and description panel with a horizontal list of index thumbnails, and
 * keeps the highlighted index in step with playback. bind stores the UI context, fills the
 * description, subscribes to the content and data-model streams, and starts a 200 ms loop that
 * logs automatic index changes. While the panel is visible, a second 200 ms loop polls the current
 * index to move the highlight. The panel's alpha, visibility and downward slide follow
 * indexViewScrollStatus, using an offset measured after layout. unbind clears the context and
 * cancels both loops.
 */
package com.navercorp.vlogviewer.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogcommon.extension.isInbound
import com.navercorp.vlogcommon.util.VlogHashTagUtils
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogcommon.util.getViewRectOnScreen
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerInfoExtendedTitleBinding
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import com.navercorp.vlogviewer.ui.index.IndexItemDecoration

/**
 * Bold weight and the selected state are set together, so a selected index title differs in both
 * typeface and any state-based styling.
 */
@BindingAdapter("isIndexTitleViewSelected")
fun setIndexTitleViewSelected(v: TextView, selected: Boolean) {
    if (selected) {
        v.setTypeface(null, Typeface.BOLD)
    } else {
        v.setTypeface(null, Typeface.NORMAL)
    }
    v.isSelected = selected
}

/**
 * Lets layouts bind a view's selected state from an expression.
 */
@BindingAdapter("isSelected")
fun setViewSelected(v: View, selected: Boolean) {
    v.isSelected = selected
}

/**
 * Also acts as a gesture listener and a UI event listener, so taps, seeks and side taps reach it.
 */
internal class VlogInformationIndexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle), VlogViewerUi, VlogVideoGestureDetector.VideoGestureListener,
    VlogUiEventListener {

    /**
     * Null before bind and after unbind; every handler checks it before acting.
     */
    private var uiContext: VlogUiContext? = null
    private val binding: VlogviewerInfoExtendedTitleBinding by viewBinding(createMethod = CreateMethod.BIND)

    internal val vlogInfoIndexAdapter: VlogInfoIndexAdapter = VlogInfoIndexAdapter()
    /**
     * Adapter position that is highlighted now, or -1 when none; the old highlight is cleared
     * through it before a new one is set.
     */
    private var lastIndex = -1
    /**
     * Last index recorded for click logging; when it differs from the context's current position,
     * the change counts as automatic. User taps, seeks and side taps update it first, so they are
     * not logged as automatic.
     */
    internal var nClickLastIndex = -1
    /**
     * Each runnable re-posts itself every INDEX_UPDATE_DELAY ms from its own method, forming a
     * loop that only removeCallbacks stops.
     */
    private val updateCurrentIndexJob = Runnable { updateCurrentIndex() }
    private val nClickIndexCheckingJob = Runnable { sendAutoIndexChangeNClickIfNeed() }

    /**
     * Downward offset of the hidden panel; -1 means not yet measured, and restoreView resets it so
     * the next layout measures it again.
     */
    private var transY: Int = -1 // 현재 TranslationY 위치
    /**
     * True while the seek bar is being dragged.
     */
    private var isInSeeking = false
    /**
     * Remembers that the panel was hidden during a seek, so it is not slid back until it is fully
     * open again.
     */
    private var isHideBySeeking = false

    /**
     * Ensures only one chain of updateCurrentIndexJob is posted at a time.
     */
    private var isIndexUpdaterRunning = false

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.vlogviewer_info_extended_title, this)
        binding.viewerInfoIndex.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        binding.viewerInfoIndex.adapter = vlogInfoIndexAdapter

        val dimen = binding.viewerInfoIndex.resources
            .getDimensionPixelSize(R.dimen.vlogviewer_index_list_margin)
        val itemDimen = binding.viewerInfoIndex.resources
            .getDimensionPixelSize(R.dimen.vlogviewer_index_list_item_margin)

        binding.viewerInfoIndex.setHasFixedSize(true)
        binding.viewerInfoIndex.addItemDecoration(
            IndexItemDecoration(
                0,
                dimen,
                itemDimen,
                dimen
            )
        )
        binding.viewerInfoIndex.itemClickedListener = (object :
            VlogDownClosableRecyclerView.OnItemClickedListener {
            override fun onClicked(position: Int) {
                // -1 means the tap landed on no item.
                if (position == -1) {
                    return
                }
                uiContext?.isErrorPageVisible?.let {
                    // Taps are ignored while the error page shows or while another action is in
                    // progress.
                    if (uiContext == null || it.value) {
                        return
                    }

                    if (uiContext!!.isOtherActionDoing) {
                        return
                    }

                    uiContext!!.clickTimeOtherBtn = System.currentTimeMillis()
                    // log
                    VlogViewerNClicks.send("vinfo.inxthumbnail")

                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo", "playerinfo_indexthumb")

                    // The position goes to both the player seek and the event manager.
                    // nClickLastIndex is updated so the polling loop does not log this user jump
                    // as automatic.
                    uiContext?.player?.seekTo(position)
                    uiContext?.eventManager?.onIndexSelected(position)
                    nClickLastIndex = position
                }
            }
        })
        binding.viewerInfoIndex.addOnScrollListener(VlogInformationIndexScrollListener())
    }

    /**
     * Reused for every screen-position read, so layout passes do not allocate.
     */
    private val tempRect = Rect()

    /**
     * Offset = panel bottom on screen − description top − 25dp. For example, a bottom of 1800 px,
     * a top of 1200 px and 25dp = 75 px give 525. If no data model is loaded yet, it returns
     * without caching, so a later layout tries again.
     */
    private fun calTranslationYIfNeeded() {
        // cache
        if (transY <= -1) {
            val vlogDataModel = uiContext?.media?.vlogDataModel?.value ?: return
            this.getViewRectOnScreen(tempRect)
            val indexViewTop = tempRect.bottom
            val textView = binding.vlogExtendedContents
            textView.getViewRectOnScreen(tempRect)
            val titleBottom = tempRect.top
            transY = indexViewTop - titleBottom - dpToPx(25f)
            // Applied at once only while the panel is hidden or fading, so a fully shown panel
            // does not jump.
            if (visibility != View.VISIBLE || alpha < 1f) {
                translationY = transY.toFloat()
            }
        }
    }

    private fun initSubscribes(vlogUiContext: VlogUiContext) {
        vlogUiContext.media.vlogConsumerContent.subscribe { vlogConsumerContent: VlogConsumerContent? ->
            if (vlogConsumerContent == null) {
                return@subscribe
            }
            initViews(vlogConsumerContent)
        }
        vlogUiContext.media.vlogDataModel.subscribe { vlogDataModel: VlogDataModel? ->
            if (vlogDataModel == null) {
                return@subscribe
            }
            // The description is rebuilt here because its hashtags come from this data model.
            vlogUiContext.media.vlogConsumerContent.value?.let {
                initViews(it)
            }
            val indexInfoList = vlogUiContext.getIndexInfoList()
            if (indexInfoList != null) {
                // With no index chosen yet, the first entry is highlighted. Otherwise a current
                // position within range moves the highlight from lastIndex to it. An empty list,
                // or a position out of range, leaves selection as it was.
                if (!indexInfoList.isEmpty() && vlogUiContext.currentIndexPosition == -1) {
                    indexInfoList[0].isSelected.set(true)
                    lastIndex = 0
                    nClickLastIndex = 0
                } else if (vlogUiContext.currentIndexPosition >= 0 && vlogUiContext.currentIndexPosition < indexInfoList.size) { // update state
                    // lastIndex is checked against the old list, which is still installed in the
                    // adapter at this point.
                    if (lastIndex >= 0 && lastIndex < vlogInfoIndexAdapter.itemCount) {
                        vlogInfoIndexAdapter.indexList[lastIndex].isSelected.set(false)
                    }
                    indexInfoList[vlogUiContext.currentIndexPosition].isSelected.set(true)
                    lastIndex = vlogUiContext.currentIndexPosition
                    nClickLastIndex = vlogUiContext.currentIndexPosition
                }
                vlogInfoIndexAdapter.indexList = indexInfoList
                // Height is fixed to the tallest measured row, so the list height does not change
                // while scrolling. A result of 0 (no title longer than five characters) falls back
                // to WRAP_CONTENT.
                val maxHeight = findMaxHeight(indexInfoList)
                binding.viewerInfoIndex.layoutParams = (binding.viewerInfoIndex.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")).apply {
                    height = if (maxHeight <= 0) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        maxHeight
                    }
                }

                // A full refresh, because the whole list was replaced.
                vlogInfoIndexAdapter.notifyDataSetChanged()

                binding.extendedTitleContainer.requestLayout()
            }
        }
    }

    private fun initViews(vlogConsumerContent: VlogConsumerContent) {
        val descriptionInfo = vlogConsumerContent.descInfo
        if (descriptionInfo != null) {
            // Title and description joined by a space, or the title alone when the description is
            // blank.
            val description = if (!descriptionInfo.description.isBlank())
                "${descriptionInfo.title} ${descriptionInfo.description}"
            else descriptionInfo.title

            val spanDesc = SpannableStringBuilder()
            // The text, the data model's tags (null if not loaded) and -1 are passed in, and each
            // hashtag becomes a clickable span. Only the first element of the result, the spanned
            // text, is used.
            spanDesc.append(
                VlogHashTagUtils.getTagAppendedDescription(
                    description
                        .replace("\n", " \n"), uiContext?.media?.vlogDataModel?.value?.tags,
                    -1
                ) { hashTag: String ->
                    mutableListOf(
                        makeClickSpan(
                            hashTag
                        )
                    )
                }.first
            ).append(" ")
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            binding.vlogExtendedContents.movementMethod = LinkMovementMethod.getInstance()
            binding.vlogExtendedContents.text = spanDesc
        }
    }

    private fun makeClickSpan(tag: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // log
                VlogViewerNClicks.send("vinfo.tag")

                VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo", "playerinfo_tag")
                // The tag is forwarded to the event dispatcher with the fixed code -1010.
                uiContext?.uiEventDispatcher?.onClick(widget, -1010, tag)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link colour and underline are not applied;
                // only bold is.
                ds.isFakeBoldText = true
            }
        }
    }

    /**
     * 실행코드 혹은 오토시 현재 인덱스가 변경되었을 시 n클릭 발송하기 위한 함수
     */
    private fun sendAutoIndexChangeNClickIfNeed() {
        // Logs a change only when the recorded index was a valid row, and records the new index
        // either way. For example, recorded 1, current 2, three rows: a log is sent and 2 is
        // recorded. Recorded -1, current 0: only 0 is recorded. It then reschedules itself, so
        // after bind it runs every 200 ms until unbind.
        val uiContext = uiContext
        if (uiContext != null &&
            nClickLastIndex != uiContext.currentIndexPosition &&
            uiContext.currentIndexPosition != -1
        ) {
            if (nClickLastIndex >= 0 && nClickLastIndex < vlogInfoIndexAdapter.itemCount) {
                VlogViewerNClicks.send("vges.autoinxnext")
                VlogAnalytics.sendFirebaseCode("auto", "view_player", "player_auto_indexnext")
            }
            nClickLastIndex = uiContext.currentIndexPosition
        }
        postDelayed(nClickIndexCheckingJob, INDEX_UPDATE_DELAY)
    }

    private fun sendTouchedCloseNClicks(e: MotionEvent) {
        VlogViewerNClicks.send("vinfo.closedim")
        VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo", "playerinfo_close_tap")
    }

    private fun updateCurrentIndex(forceUpdate: Boolean = false) {
        // 현재 재생중인 인덱스 셋
        val uiContext = uiContext
        // forceUpdate re-applies the highlight even without a change and jumps straight to the
        // row; polled calls only act on a real change and animate the scroll.
        if (uiContext != null && (forceUpdate ||
                lastIndex != uiContext.currentIndexPosition && uiContext.currentIndexPosition != -1)
        ) {
            if (lastIndex >= 0 && lastIndex < vlogInfoIndexAdapter.itemCount) {
                vlogInfoIndexAdapter.indexList[lastIndex].isSelected.set(false)
            }
            if (uiContext.currentIndexPosition >= 0 &&
                uiContext.currentIndexPosition < vlogInfoIndexAdapter.itemCount
            ) {
                vlogInfoIndexAdapter.indexList[uiContext.currentIndexPosition].isSelected.set(true)

                // Scrolling is skipped while the user is dragging or flinging the list, so it does
                // not fight the gesture.
                if (binding.viewerInfoIndex.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (forceUpdate) {
                        binding.viewerInfoIndex.scrollToPosition(uiContext.currentIndexPosition)
                    } else {
                        binding.viewerInfoIndex.smoothScrollToPosition(uiContext.currentIndexPosition)
                    }
                }
            }
            lastIndex = uiContext.currentIndexPosition
        }
        // Reschedules unconditionally; only removeCallbacks in the visibility handler or unbind
        // ends the loop.
        postDelayed(updateCurrentIndexJob, INDEX_UPDATE_DELAY)
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        // Fills the description from any content already present before the subscriptions are set
        // up.
        uiContext.media.vlogConsumerContent.value?.let {
            initViews(it)
        }

        initSubscribes(uiContext)

        sendAutoIndexChangeNClickIfNeed()

        uiContext.indexViewScrollStatus.subscribe {
            // Negative status is clamped to alpha 0. Any positive value shows the panel; 0 or less
            // hides it with GONE.
            alpha = it.coerceAtLeast(0f)
            visibility = if (it > 0f) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Once set during a seek, the flag clears only when status reaches 1 and no seek is
            // running. Until then the slide is frozen.
            if (!isHideBySeeking) {
                isHideBySeeking = isInSeeking
            } else if (isHideBySeeking && it >= 1) {
                isHideBySeeking = isInSeeking
            }

            if (!isHideBySeeking && !isInSeeking && transY != -1) {
                // Status 0 gives the full offset and 1 gives none. For example, transY 525 with
                // status 0.4 gives 315 px.
                translationY = transY * (1 - it)
            }

            if (visibility == View.VISIBLE && !isIndexUpdaterRunning) {
                isIndexUpdaterRunning = true
                // Starting with forceUpdate jumps the list to the current index as the panel
                // appears.
                updateCurrentIndex(true)
            }

            if (visibility != View.VISIBLE) {
                // Stops the loop while hidden; clearing the flag lets it restart on the next
                // appearance.
                isIndexUpdaterRunning = false
                removeCallbacks(updateCurrentIndexJob)
            }
        }
    }

    /**
     * Inflates and measures a throwaway row with unbounded specs for each title longer than five
     * characters (a null title counts as length 0). It returns the tallest height, or 0 when no
     * title qualifies, including for an empty list.
     */
    internal fun findMaxHeight(indexList: List<VlogIndexInfo>): Int {
        var maxHeight = 0
        indexList.forEach {
            if (it.title?.length ?: 0 > 5) {
                val indexItemView = LayoutInflater.from(context)
                    .inflate(R.layout.vlogviewer_info_index_item, null, false)
                indexItemView.findViewById<TextView>(R.id.tvIndexTitle).text = it.title
                indexItemView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                )
                if (maxHeight < indexItemView.measuredHeight) {
                    maxHeight = indexItemView.measuredHeight
                }
            }
        }

        return maxHeight
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs after each layout because screen positions are only valid then; the cached transY
        // limits this to one measurement until restoreView.
        calTranslationYIfNeeded()
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // Acts only when the panel is fully open (status exactly 1f) and the tap lies within this
        // view. onTitleClick(false) is sent and the tap is logged as a close.
        if (uiContext?.indexViewScrollStatus?.value == 1f && isInbound(e.x.toInt(), e.y.toInt())
        ) {
            if (uiContext?.isOtherActionDoing == true) {
                // Returning false leaves the tap to other listeners while another action runs.
                return false
            }
            uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
            sendTouchedCloseNClicks(e)
            uiContext?.eventManager?.onTitleClick(false)
            return true
        }
        return false
    }

    override fun onStartSeekBarTracking(seekBar: SeekBar) {
        isInSeeking = true
    }

    override fun onStopSeekBarTracking(seekBar: SeekBar, progress: Int) {
        isInSeeking = false
        // Records the index the seek landed on, so the polling loop does not log it as automatic.
        // With no context, the assignment is skipped, but isInSeeking is already cleared.
        nClickLastIndex = uiContext?.currentIndexPosition ?: return
    }

    override fun onStartSideTap(action: SideTapAction) {
        // A side tap likewise records the current index, so the resulting jump is not logged as
        // automatic.
        nClickLastIndex = uiContext?.currentIndexPosition ?: return
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Unlike the single tap, this path neither checks isOtherActionDoing nor stamps
        // clickTimeOtherBtn.
        if (uiContext?.indexViewScrollStatus?.value == 1f && isInbound(e.x.toInt(), e.y.toInt())
        ) {
            sendTouchedCloseNClicks(e)
            uiContext?.eventManager?.onTitleClick(false)
            return true
        }
        return false
    }

    override fun restoreView() {
        // Scrolls the container back to the top and clears the slide. Resetting transY to -1 makes
        // the next layout measure it again.
        binding.extendedTitleContainer.scrollTo(0, 0)
        translationY = 0f
        transY = -1
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
        // Both loops must be cancelled here, or the runnables would keep re-posting with no
        // context.
        removeCallbacks(nClickIndexCheckingJob)
        removeCallbacks(updateCurrentIndexJob)
        // Lets the next bind restart the index loop once the panel is visible.
        isIndexUpdaterRunning = false
    }

    companion object {
        /**
         * Interval for both polling loops, in milliseconds.
         */
        private const val INDEX_UPDATE_DELAY = 200L
    }
}
