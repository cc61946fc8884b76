/*
 * Shows a replay label with an icon and decides its own visibility from the attached UI context.
 * The icon sits to the left for SMALL and above the text for LARGE. Styled attributes are read
 * once at construction, and the type setter applies the matching padding and drawable. After
 * attach, every player-state or finish-behavior emission, and every configuration change, runs
 * updateVisibility. A click marks a replay as requested on the shared context and notifies
 * listeners the first time.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.ReplayButtonType

import androidx.core.content.ContextCompat

open class ReplayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {
    /**
     * Each assignment applies that type's padding and icon using the current padding and drawable
     * fields, so changing those fields alone has no visible effect until type is assigned again.
     */
    var type = Type.SMALL
        set(value) {
            field = value
            when (value) {
                Type.SMALL -> {
                    compoundDrawablePadding = smallPadding
                    setCompoundDrawablesWithIntrinsicBounds(smallDrawable, null, null, null)
                }
                Type.LARGE -> {
                    compoundDrawablePadding = largePadding
                    setCompoundDrawablesWithIntrinsicBounds(null, largeDrawable, null, null)
                }
            }
        }
    var largePadding = resources.displayMetrics.dpToPx(1f)
    var smallPadding = resources.displayMetrics.dpToPx(6f)
    var largeDrawable: Drawable? = ContextCompat.getDrawable(context, UiResources.DrawableIds.replayLarge)
    var smallDrawable: Drawable? = ContextCompat.getDrawable(context, UiResources.DrawableIds.replaySmall)
    internal var uiContext: PrismUiContext? = null

    /**
     * The fields above are initialized before this block runs, so the first type assignment here
     * uses the default paddings and drawables.
     */
    init {
        context.obtainStyledAttributes(attrs, UiResources.Styleable.ReplayButton)
            .also {
                type = if (it.hasValue(UiResources.Styleable.ReplayButton_type)) {
                    // The attribute value is an index into Type, so 0 gives SMALL and 1 gives
                    // LARGE; when the attribute is absent the type becomes LARGE, not the
                    // property's SMALL default.
                    Type.values()[it.getInt(UiResources.Styleable.ReplayButton_type, 0)]
                } else Type.LARGE
                largePadding =
                    it.getDimensionPixelSize(UiResources.Styleable.ReplayButton_largePadding, largePadding)
                smallPadding =
                    it.getDimensionPixelSize(UiResources.Styleable.ReplayButton_smallPadding, smallPadding)

                // A missing drawable attribute yields null, which keeps the default drawable.
                largeDrawable =
                    it.getDrawable(UiResources.Styleable.ReplayButton_largeDrawable) ?: largeDrawable
                smallDrawable =
                    it.getDrawable(UiResources.Styleable.ReplayButton_smallDrawable) ?: smallDrawable
                // Assigning the same value again re-runs the setter so the styled paddings and
                // drawables loaded above are applied.
                type = type
            }
            .recycle()
        // 기본 텍스트 설정
        text = resources.getString(UiResources.Strings.replayText)
        // A plain view built with the same context gives the default text size to compare against.
        if (textSize == AppCompatTextView(context).textSize) {
            textSize = 15f// 글자 크기가 기본값일 때만 적용
        }
        setTextColor(Color.WHITE)
        isClickable = true
    }

    /**
     * Each emission from either source re-evaluates visibility.
     */
    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.finishBehavior.subscribe { updateVisibility() }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // With no context, updateVisibility sees a null player state and hides the button.
        this.uiContext = null
    }

    /**
     * 화면 회전 등으로 설정이 바뀌면 버튼 보이기 여부를 다시 계산합니다.
     * 지정된 타입과 현재 화면 모드에 따라 버튼 보이기 여부가 결정됩니다.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateVisibility()
    }

    /**
     * Only the first click while replayRequested is false sets the flag and dispatches the
     * visibility event with REPLAY; later clicks, or clicks with no context, only perform the
     * normal click.
     */
    override fun performClick(): Boolean {
        uiContext?.let { uiContext ->
            if (uiContext.replayRequested.value) {
                return super.performClick()
            }
            uiContext.replayRequested.set(true)
            uiContext.dispatch { onReplayButtonVisibilityChanged(true, ReplayButtonType.REPLAY) }
        }
        return super.performClick()
    }

    /**
     * 현재 상태에 맞추어 리플레이 버튼의 가시성을 조정합니다.
     */
    fun updateVisibility() {
        // Example: when the state is FINISHED, the behavior is REPLAY_VIEW and related items
        // exist, landscape shows only a SMALL button and portrait only a LARGE one. A null or
        // empty related-items list falls through to the last branch, which shows only LARGE.
        when {
            uiContext?.playerState?.value != PrismPlayer.State.FINISHED -> visibility = View.GONE
            uiContext?.finishBehavior?.value != VideoFinishBehavior.REPLAY_VIEW -> visibility = View.GONE
            uiContext?.displayMode?.value?.relatedItems?.run { isNotEmpty() } == true -> {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    visibility = if (type == Type.SMALL) View.VISIBLE else View.GONE
                } else {
                    visibility = if (type == Type.LARGE) View.VISIBLE else View.GONE
                }
            }
            else -> visibility = if (type == Type.LARGE) View.VISIBLE else View.GONE
        }
    }


    enum class Type {
        SMALL, LARGE
    }
}
