package com.naver.prismplayer.ui.option

import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.getRealScreenSize
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Option dialog 의 View 들을 표시하는 [RecyclerView] 입니다.
 */
class OptionItemRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Caps the list height so a long list scrolls inside the dialog instead of growing it.
     * Int.MIN_VALUE equals MeasureSpec.AT_MOST, so the list may be shorter than the cap.
     */
    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val advisedHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 가로 모드에서는 최대 284dp 까지 표시한다.
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.dpToPx(284f), Int.MIN_VALUE)
        } else {
            // 세로 모드에서는 444dp 와 화면 높이 중 작은 값까지 표시한다.
            val maxAdvisedHeight = resources.displayMetrics.dpToPx(444f)
            View.MeasureSpec.makeMeasureSpec(
                maxAdvisedHeight.coerceAtMost(getRealScreenSize(context).y),
                Int.MIN_VALUE
            )
        }
        // The height spec passed in is ignored; only the width spec from the parent is kept.
        super.onMeasure(widthSpec, advisedHeight)
    }
}
