/*
 * A full-size image on a black background that covers the player while a cast device is selected.
 * At attach, visibility follows CastManager.isConnected, and after that it follows device select
 * and deselect events. The image is chosen again whenever the cover image or the finish behaviour
 * changes. If the player loaded while the cover was showing, hiding is put off: applyVisibility
 * sets a flag instead, and onStateChanged applies GONE once playback reaches PLAYING or PAUSED.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.util.loadImageUri
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.VideoFinishBehavior
import kotlin.jvm.JvmOverloads

/**
 * 캐스팅시 보여주는 커버화면 뷰.
 */
class CastCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {

    private val coverView: AppCompatImageView

    private var uiContext: PrismUiContext? = null

    /**
     * Set by onLoaded only while the cover is visible, and cleared when the cover is shown and on
     * detach.
     */
    private var wasLoadedWhileVisible = false

    /**
     * A pending hide request, used up by the first PLAYING or PAUSED state.
     */
    private var hideOnPlay = false

    init {
        coverView = AppCompatImageView(context)
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setBackgroundColor(Color.BLACK)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.coverImage.subscribe { refreshCover() }
        uiContext.finishBehavior.subscribe { refreshCover() }
        applyVisibility()
        uiContext.castState.subscribe {
            when (it) {
                is CastEvent.DeviceSelected -> applyVisibility(true)
                is CastEvent.DeviceDeselected -> applyVisibility(false)
                else -> {}
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        // Clears both flags so that a later attach does not inherit a hide that was put off.
        wasLoadedWhileVisible = false
        hideOnPlay = false
    }

    override fun onLoaded() {
        if (visibility == View.VISIBLE) {
            wasLoadedWhileVisible = true
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (hideOnPlay && (state == PrismPlayer.State.PLAYING || state == PrismPlayer.State.PAUSED)) {
            hideOnPlay = false
            visibility = View.GONE
        }
    }

    /**
     * Takes the first available source in order of priority: the next-video thumbnail when the
     * video has finished, then the context cover URI unless it is empty, then the live cover URL,
     * then the held drawable. If none is available, it clears the image. It returns at once when
     * the view is detached.
     */
    private fun refreshCover() {
        val uiContext = uiContext ?: return

        if (uiContext.playerState.value == PrismPlayer.State.FINISHED &&
            uiContext.finishBehavior.value == VideoFinishBehavior.NEXT_VIDEO) {
            loadCoverImage(coverView, uiContext.qualityState.value.thumbnailUrl)
            return
        }

        if (uiContext.coverImage.value != Uri.EMPTY) {
            loadCoverImage(coverView, uiContext.coverImage.value)
            return
        }

        if (uiContext.liveStatus.value.coverImageUrl != null) {
            loadCoverImage(coverView, uiContext.liveStatus.value.coverImageUrl)
            return
        }

        if (uiContext.drawableRef.value.get() != null) {
            coverView.setImageDrawable(uiContext.drawableRef.value.get())
            return
        }

        coverView.setImageDrawable(null)
    }

    private fun loadCoverImage(view: ImageView, uri: Uri?) {
        view.loadImageUri(uri)
    }

    /**
     * The default argument reads the cast connection at the moment of the call, which is how
     * onAttach uses it.
     */
    private fun applyVisibility(visible: Boolean = CastManager.isConnected) {
        val newVisibility = if (visible) View.VISIBLE else View.GONE
        // When the requested visibility equals the current one, both the flags and the visibility
        // are left as they are.
        if (visibility == newVisibility) return

        when (newVisibility) {
            View.VISIBLE -> {
                wasLoadedWhileVisible = false
                hideOnPlay = false
            }
            View.GONE -> {
                // 로드된 상태면 재생이 시작될 때 숨긴다.
                if (wasLoadedWhileVisible) {
                    hideOnPlay = true
                    // Returns before visibility is changed, so the cover stays on screen until
                    // onStateChanged hides it.
                    return
                }
            }
        }

        visibility = newVisibility
    }
}
