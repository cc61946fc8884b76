package com.naver.prismplayer.videoadvertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 비선형 광고를 담는 컨테이너. alpha 값으로 노출 여부를 판단한다.
 */
class NonLinearAdContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewCache: HashMap<Int, View>? = null

      /**
     * Determine visibility from Alpha value.
     */
    var disappearance: Boolean = (alpha.toBigDecimal() == ZERO)

    var changeUiVisibilityChangeListener: UiVisibilityChangeListener? = null
    var disappearanceChangeListener: DisappearanceChangeListener? = null
    var changeScaleBiasListener: VolumeListener? = null



    /**
     * Only this listener is cleared. The disappearance and scale listeners survive detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 삭제시 초기화
        changeUiVisibilityChangeListener = null
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)

        // Alpha at or below zero counts as hidden. The listener fires only when the hidden state
        // flips.
        val disappearance = alpha.toBigDecimal() <= ZERO

        // 값이 다를 경우에만!
        if (this.disappearance != disappearance) {
            this.disappearance = disappearance
            disappearanceChangeListener?.onDisappearanceChanged(disappearance)
        }

    }

    fun notifyUiVisibilityChanged(show: Boolean) {
        changeUiVisibilityChangeListener?.onUiVisibilityChanged(show)
    }

    fun notifyScaleBiasChanged(scale: Float) {
        changeScaleBiasListener?.onVolumeChanged(scale)
    }

    /**
     * Call this after children are replaced, because cached views are returned without a new
     * lookup.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A missing id is cached as null, so it is looked up again on every call.
     */
    fun findCachedViewById(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    companion object {

        private const val TAG = "NonLinearAdContainer"

        private val ZERO = "0.0".toBigDecimal()
    }
}

/** Told when the UI over a [NonLinearAdContainerView] is shown or hidden. */
fun interface UiVisibilityChangeListener {
    fun onUiVisibilityChanged(show: Boolean)
}

/** Told when a [NonLinearAdContainerView] turns hidden (alpha 0) or visible again. */
fun interface DisappearanceChangeListener {
    fun onDisappearanceChanged(disappearance: Boolean)
}

/** Told the scale a [NonLinearAdContainerView] is drawn at ([NonLinearAdContainerView.notifyScaleBiasChanged]). */
fun interface VolumeListener {
    fun onVolumeChanged(scale: Float)
}
