/*
 * Shows the cover drawable held in the context's shared drawableRef. The drawableRef subscription
 * is the only place the image is set, so other code changes the picture by writing to that ref.
 * The playerState subscription writes the default drawable into it when the player is ready but
 * not active. Detaching writes the same default, which every other subscriber of that context also
 * receives.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.PrismUiDefaults
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference
import app.ui.util.setVisibilityAnimated

/**
 * [PrismUiContext]의 커버 이미지를 표시하는 이미지 뷰입니다.
 *
 * 플레이어가 준비되었지만 활성 상태가 아니면 기본 이미지로 되돌립니다.
 */
open class InitialCoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    UiContextListener,
    UiEventListener {

    var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            val player = uiContext.player

            // A null player fails the first check, so nothing is reset.
            if (
                player?.isReady == true &&
                uiContext.player?.isActive == false
            ) {
                uiContext.drawableRef.set(WeakReference(PrismUiDefaults.defaultDrawable))
            }
        }

        uiContext.drawableRef.subscribe {
            // Fades in over 150 only when going from no image to an image; replacing an existing
            // drawable is not animated. A cleared weak reference yields null, which clears the
            // image.
            if (drawable == null && it.get() != null) {
                setVisibilityAnimated(View.VISIBLE, 150)
            }
            setImageDrawable(it.get())
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Reset happens before the context reference is dropped, while the shared ref is still
        // reachable.
        uiContext.drawableRef.set(WeakReference(PrismUiDefaults.defaultDrawable))
        this.uiContext = null
    }

}
