/*
 * A text-view button that shows the subscribe state of the current content and reports taps on it.
 * bind keeps the shared UI context and subscribes to the content, data-model and index
 * scroll-status streams. Each content or data-model emission re-renders through updateView, which
 * always ends by recomputing visibility. Scroll status becomes the view's alpha. unbind drops the
 * context, so later clicks send no analytics and reach no dispatcher.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.model.VlogViewerSubscribeViewInfo
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks
import kotlin.jvm.JvmOverloads

internal class VlogSubscribeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), VlogViewerUi,
    VlogUiEventListener {
    /**
     * Set by bind and cleared by unbind. While it is null, performClick skips analytics and the
     * dispatcher, and updateVisibility hides the button.
     */
    private var uiContext: VlogUiContext? = null

    init {
        // XML attributes override the defaults, and each one falls back when absent: background to
        // the normal shape, text colour to the subscribe selector, size to 12dp in pixels, gravity
        // to CENTER.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.VlogSubscribeButton
        ).apply {
            getDrawable(R.styleable.VlogSubscribeButton_android_background)?.let {
                background = it
            } ?: run {
                setBackgroundResource(R.drawable.vlogviewer_shape_subscribe_bg_normal)
            }

            setTextColor(
                getColorStateList(R.styleable.VlogSubscribeButton_android_textColor)
                    ?: resources.getColorStateList(R.color.vlogviewer_selector_subscribe_text_color,
                    null)
            )

            // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(
                    R.styleable.VlogSubscribeButton_android_textSize,
                    dpToPx(12f)
                ).toFloat()
            )

            gravity = getInteger(R.styleable.VlogSubscribeButton_android_gravity, Gravity.CENTER)

            // Releases the TypedArray, so it must stay after the last attribute read.
            recycle()
        }
        // Makes the view clickable so that taps reach performClick.
        isClickable = true
    }

    internal fun updateView(subscribeInfo: VlogViewerSubscribeViewInfo) {

        // NONE shows the add state with a leading plus icon and uneven padding (9dp left, 7dp
        // right). Every other type, MINE included, gets the selected background, no icon and zero
        // padding.
        if (subscribeInfo.subscribeType == VlogViewerSubscribeViewInfo.SubscribeType.NONE) {
            background =
                AppCompatResources.getDrawable(context, R.drawable.vlogviewer_shape_subscribe_bg_normal)
            text = context.getText(R.string.vlogviewer_blog_subscribe_add)
            setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.vlogviewer_selector_follow_plus
                ),
                null,
                null,
                null
            )
            setPadding(dpToPx(9f), 0, dpToPx(7f), 0)
        } else {
            background =
                AppCompatResources.getDrawable(context, R.drawable.vlogviewer_shape_subscribe_bg_selected)
            text = if (subscribeInfo.subscribeType == VlogViewerSubscribeViewInfo.SubscribeType.SUBSCRIBE_VIP) {
                context.getText(R.string.vlogviewer_blog_subscribe_pair)
            } else {
                context.getText(R.string.vlogviewer_blog_subscribe_single)
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            setPadding(0, 0, 0, 0)
        }
        // Runs after every render because the new info may be MINE.
        updateVisibility()
    }

    /**
     * Reads subscribe info from the bound context, not from updateView's argument. An unbound view
     * or null info also leaves the button GONE.
     */
    private fun updateVisibility() {
        // alpha가 0이거나 mine인 경우에는 보이지 않아야 함
        visibility = if (alpha == 0f || uiContext?.media?.vlogConsumerContent?.value?.subscribeInfo == null || uiContext?.media?.vlogConsumerContent?.value?.subscribeInfo?.subscribeType == VlogViewerSubscribeViewInfo.SubscribeType.MINE) {
            GONE
        } else {
            VISIBLE
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        // Renders only when subscribeInfo is non-null; a null leaves the previous state on screen.
        uiContext.media.vlogConsumerContent.subscribe {
            it?.subscribeInfo?.let {subscribeInfo ->
                updateView(subscribeInfo)
            }
        }
        // Any data-model emission ignores its own payload, re-reads the current content value and
        // re-renders.
        uiContext.media.vlogDataModel.subscribe {
            uiContext.media.vlogConsumerContent.value?.subscribeInfo?.let {subscribeInfo ->
                updateView(subscribeInfo)
            }
        }

        // For example, a status of 0 gives alpha 0f and hides the button, while 1 makes it opaque
        // and visible if the subscribe info allows.
        uiContext.indexViewScrollStatus.subscribe {
            alpha = it.toFloat()
            updateVisibility()
        }
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        // Starts hidden until a subscription renders it.
        visibility = GONE
    }

    override fun unbind(uiContext: VlogUiContext) {
       // After this, clicks send no analytics and no dispatcher event.
       this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Picks the analytics codes from the current type: NONE sends the add codes, SUBSCRIBE the
        // unfollow codes and SUBSCRIBE_VIP only a Firebase code. Other types send nothing.
        uiContext?.media?.vlogConsumerContent?.value?.subscribeInfo?.subscribeType?.let { subscribeType ->
            when (subscribeType) {
                VlogViewerSubscribeViewInfo.SubscribeType.NONE -> {
                    VlogViewerNClicks.send("vinfo.nvbtnadd")
                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo","playerinfo_followadd")
                }
                VlogViewerSubscribeViewInfo.SubscribeType.SUBSCRIBE -> {
                    VlogViewerNClicks.send("vinfo.nvbtn")
                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo","playerinfo_unfollow")
                }
                VlogViewerSubscribeViewInfo.SubscribeType.SUBSCRIBE_VIP -> {
                    VlogAnalytics.sendFirebaseCode("tap", "view_playerinfo","playerinfo_followerchange")
                }
                else -> {

                }
            }
        }
        // Notifies the shared dispatcher first, then returns the default click result so that
        // ordinary click listeners still run.
        uiContext?.uiEventDispatcher?.onClick(this, -1012)
        return super.performClick()
    }
}
