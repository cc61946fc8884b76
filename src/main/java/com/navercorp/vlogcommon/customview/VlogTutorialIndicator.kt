/*
 * Shows a row of dot images that follow a ViewPager's selected page, with left and right side
 * buttons. The constructor inflates the layout and reads dot drawables, button drawables and dot
 * spacing from XML attributes, keeping the defaults when an attribute is absent.
 * setupWithViewPager builds the dots, syncs them with the current page, and on each page change
 * swaps the highlighted dot, enables or disables the side buttons and forwards the index.
 * setupSideButton only applies the button images and passes clicks to the listener; the page is
 * not changed here.
 */
package com.navercorp.vlogcommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.databinding.VlogcommonLayoutTutorialIndicatorBinding

class VlogTutorialIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Index of the dot currently highlighted, null until the first selection, so only that one dot
     * needs resetting.
     */
    private var prevSelectedIndex: Int? = null

    /**
     * Binds to views already added to this layout, so the inflate in init must run before the
     * binding is first used.
     */
    private val binding by viewBinding<VlogcommonLayoutTutorialIndicatorBinding>(CreateMethod.BIND)

    private var normalIndicatorImage = R.drawable.vlogcommon_tutorial_default_dot
    private var selectedIndicatorImage = R.drawable.vlogcommon_tutorial_selected_dot
    private var leftButtonImage = R.drawable.vlogcommon_selector_tutorial_left
    private var rightButtonImage = R.drawable.vlogcommon_selector_tutorial_right

    private var indicatorSpacing = 0 // 인디케이터 좌우 간격 (px)

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogcommon_layout_tutorial_indicator, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.VlogTutorialIndicator).apply {
            normalIndicatorImage = getResourceId(
                R.styleable.VlogTutorialIndicator_normalImageId,
                normalIndicatorImage
            )
            selectedIndicatorImage = getResourceId(
                R.styleable.VlogTutorialIndicator_selectedImageId,
                selectedIndicatorImage
            )
            indicatorSpacing = getDimensionPixelSize(
                R.styleable.VlogTutorialIndicator_indicatorSpacing,
                0
            )
            leftButtonImage = getResourceId(
                R.styleable.VlogTutorialIndicator_leftButtonImageId,
                leftButtonImage
            )
            rightButtonImage = getResourceId(
                R.styleable.VlogTutorialIndicator_rightButtonImageId,
                rightButtonImage
            )
        }
    }

    /**
     * Old dots are removed first so repeated setup calls do not add to the existing row.
     */
    private fun initIndicators(count: Int) {
        // init indicator items
        binding.tutorialIndicatorLayout.removeAllViewsInLayout()
        for (i in 0 until count) {
            binding.tutorialIndicatorLayout.addView(
                ImageView(context).apply {
                    setImageResource(normalIndicatorImage)
                    if (indicatorSpacing > 0) {
                        // Half the spacing on each side puts the full spacing between neighbours;
                        // e.g. 12 px becomes 6 px on each side.
                        setPadding(indicatorSpacing / 2, 0, indicatorSpacing / 2, 0)
                    }
                }
            )
        }
    }

    /**
     * index must lie within 0 until count; getChildAt returns null outside that range and the cast
     * then fails.
     */
    private fun updateSelectedIndicator(index: Int) {
        prevSelectedIndex?.let {
            getChildIndicator(it).setImageResource(normalIndicatorImage)
        }
        getChildIndicator(index).setImageResource(selectedIndicatorImage)
        prevSelectedIndex = index
    }

    private fun getChildIndicator(pos: Int): ImageView {
        return binding.tutorialIndicatorLayout.getChildAt(pos) as ImageView
    }

    fun setupSideButton(listener: SideButtonClickListener) {
        binding.tutorialIndicatorLeft.setImageResource(leftButtonImage)
        binding.tutorialIndicatorRight.setImageResource(rightButtonImage)

        binding.tutorialIndicatorLeft.setOnClickListener { listener.onLeftButtonClick() }
        binding.tutorialIndicatorRight.setOnClickListener { listener.onRightButtonClick() }
    }

    fun setupWithViewPager(
        viewPager: ViewPager,
        count: Int,
        onPageSelected: ((index: Int) -> Unit)? = null
    ) {
        initIndicators(count)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateSelectedIndicator(position)
                // Buttons are disabled at the ends; e.g. with count 5, position 0 disables left
                // and position 4 disables right.
                binding.tutorialIndicatorLeft.isEnabled = position > 0
                binding.tutorialIndicatorRight.isEnabled =
                    position < count - 1
                onPageSelected?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Highlights the page already showing, since the listener only runs on later changes.
        updateSelectedIndicator(viewPager.currentItem)
        binding.tutorialIndicatorLeft.isEnabled = viewPager.currentItem > 0
        // Posted so the caller's callback runs once for the initial page after the current message
        // has finished.
        viewPager.post { onPageSelected?.invoke(viewPager.currentItem) }
    }

    interface SideButtonClickListener {
        fun onLeftButtonClick()
        fun onRightButtonClick()
    }
}
