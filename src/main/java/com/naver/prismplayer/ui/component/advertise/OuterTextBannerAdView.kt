/*
 * Text banner ad shown outside the player: it inflates its own layout, picks close and link icons
 * and a body text color, and stays GONE until preempt makes it visible and shows it. show fills
 * the body with the ad's extraInfoText from uiContext and reveals the click area and close button,
 * while hide empties the text again. Click and touch listeners are bound in onAttach and removed
 * in onDetach; a tap on the click area sends the click URLs and the close button closes the
 * banner. onRestore replays the saved TextAdState, and canShow allows the banner only when the
 * playback rate is below 1.0.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.util.hitRectContains
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import java.math.BigDecimal

class OuterTextBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextBannerAdView(context, attrs, defStyleAttr),
        View.OnClickListener {
    companion object {
        private const val TAG = "OuterTextBannerAdView"
    }

    override val hidePolicy: HidePolicy
        get() = HidePolicy.CLOSE
    /**
     * Fallback icons, used only when the inherited closeButtonDrawable or linkButtonDrawable is
     * null.
     */
    private val defaultCloseDrawable = ContextCompat.getDrawable(context, R.drawable.ad_banner_outer_close)
    private var defaultLinkDrawable = ContextCompat.getDrawable(context, R.drawable.ad_banner_outer_link)
    /**
     * Body text color used when the textColor attribute is not set on the view.
     */
    private var defaultTextColor = Color.parseColor("#dddddd")

    private val adBtnBannerCloseOuterButton by lazy { findViewById<ImageView>(R.id.ad_btn_banner_close_outer_button) }
    private val adLinkOuterButton by lazy { findViewById<ImageView>(R.id.ad_link_outer_button) }
    private val adTextOuterBody by lazy { findViewById<TextView>(R.id.ad_text_outer_body) }
    private val adClickOuterLayout by lazy { findViewById<View>(R.id.ad_click_outer_layout) }

     /**
      * Dims the pressed view to half opacity on ACTION_DOWN and restores full opacity on up, on
      * cancel, or when a move leaves the view's hit rect; returning false leaves the event
      * unconsumed so the click listener still fires.
      */
     private val pressEffectedTouchListener = { view: View, motionEvent: MotionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.alpha = 0.5f
            }
            MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1.0f
            }
            MotionEvent.ACTION_UP -> {
                view.alpha = 1.0f
            }
            MotionEvent.ACTION_MOVE -> {
                val hitRect = view.hitRectContains(motionEvent.x.toInt(), motionEvent.y.toInt())
                if (!hitRect)   view.alpha = 1.0f
            }
        }
        false
     }

    init {
        // Inflate first: the lazy findViewById lookups used below only find these children once
        // the layout is inflated into this view.
        LayoutInflater.from(context).inflate(R.layout.outer_text_banner_ad_view, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OuterTextBannerAdView)

        adBtnBannerCloseOuterButton.setImageDrawable(
                closeButtonDrawable ?: defaultCloseDrawable
        )

        adLinkOuterButton.setImageDrawable(
                linkButtonDrawable ?: defaultLinkDrawable
        )

        adTextOuterBody.setTextColor(
                typedArray.getColor(R.styleable.OuterTextBannerAdView_textColor, defaultTextColor)
        )

        // Recycle only after the text color has been read from the typed array.
        typedArray.recycle()
        // Starts hidden; preempt is what sets it back to VISIBLE.
        visibility = View.GONE
    }

    override fun hide() {
        Logger.error(TAG, "clear:")
        super.hide()
        // The body is emptied on hide; show refills it from the current ad data.
        adTextOuterBody.text = ""
    }

    override fun close() {
        Logger.error(TAG, "close:")
        super.close()
    }

    override fun preempt() {
        Logger.error(TAG, "open:")
        // Visibility is set before show() because init left the view GONE.
        visibility = View.VISIBLE
        show()
    }

    override fun canShow(context: PrismUiContext?): Boolean =
            with(context?.playbackRate) {
                // Compares the rate's string form as BigDecimal: a rate of 0.5 gives true, while
                // 1.0 or 1.5 gives false; a null context gives false.
                context != null  && BigDecimal(this?.get().toString()) < BigDecimal("1.0")
            }

    override fun onRestore() {
        Logger.error(TAG, "restore : state - $state")
        when (state) {
            // Folded and closed both restore as closed and opened restores by preempting; any
            // other state leaves the view as it is.
            TextAdState.FOLDED, TextAdState.CLOSED -> {
                Logger.error(TAG, "restore : folded or closed")
                close()
            }
            TextAdState.OPENED -> {
                Logger.error(TAG, "restore : opened")
                preempt()
            }
            else -> Unit
        }
    }

    override fun show(animate: Boolean) {
        Logger.error(TAG, "show: title = ${uiContext?.textAdContext?.adData?.extraInfoText} visibility = $visibility")
        super.show(animate)
        // Text is set after super.show; a missing uiContext or ad data sets null text, which
        // TextView shows as empty.
        adTextOuterBody.text = uiContext?.textAdContext?.adData?.extraInfoText
        adClickOuterLayout.visibility = View.VISIBLE
        adBtnBannerCloseOuterButton.visibility = View.VISIBLE
    }

    override fun onAttach(uiContext: PrismUiContext) {
        super.onAttach(uiContext)

        bindClickListeners()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        unbindClickListeners()
        super.onDetach(uiContext)
    }

    private fun bindClickListeners() {
        adClickOuterLayout.setOnClickListener(this)
        adClickOuterLayout.setOnTouchListener(pressEffectedTouchListener)
        adBtnBannerCloseOuterButton.setOnClickListener(this)
    }

    private fun unbindClickListeners() {
        adClickOuterLayout.setOnClickListener(null)
        adClickOuterLayout.setOnTouchListener(null)
        adBtnBannerCloseOuterButton.setOnClickListener(null)
    }

    override fun onClick(v: View?) {
        // Clicks that arrive while no uiContext is attached are ignored.
        if (uiContext == null) return

        when (v) {
            adClickOuterLayout -> {
                sendClickUrls()
            }

            adBtnBannerCloseOuterButton -> {
                close()
            }
        }
    }

}
