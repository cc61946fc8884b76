package com.naver.prismplayer.ui.component.viewgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.MultiView2

internal object AutoCamViewFilter : (ViewGroup) -> Boolean {
  override fun invoke(child: ViewGroup) = child is PrismPlayerView
}

/**
 * The rect's left and top become margins, so it is placed relative to the parent's top-left
 * corner.
 */
internal class LayoutParamsRectApplier(private val rect: Rect) : (FrameLayout.LayoutParams) -> Unit {
  override fun invoke(params: FrameLayout.LayoutParams) {
    params.leftMargin = rect.left
    params.topMargin = rect.top
    params.width = rect.width()
    params.height = rect.height()
  }
}

internal class NameMatchComparator(private val targetName: String) : Comparator<GlRenderView.GlVideoSprite> {
  override fun compare(sprite1: GlRenderView.GlVideoSprite, sprite2: GlRenderView.GlVideoSprite): Int {
    // For Booleans, false sorts before true, so sprites whose name matches sort last.
    return compareValues(sprite1.name == targetName, sprite2.name == targetName)
  }
}

internal class ClearAnimatorOnEnd(private val spriteState: AutoCamLayout.SpriteState) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    spriteState.animator = null
  }
}

internal class AnimationEndHandler(
  private val multiView: MultiView2,
  private val layout: AutoCamLayout
): AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    multiView.glVideoSprites.forEach { sprite ->
      if (layout.canSelectSprite(sprite)) {
        // The target rect is emptied only for selectable sprites, before updateSprites applies the
        // change.
        sprite.targetRect.setEmpty()
      }
    }
    multiView.updateSprites()
    layout.getRestoreCallbackOf()?.let {
      // Cleared before the call so the callback runs once, and a callback set inside it is not
      // wiped.
      layout.setRestoreCallbackOf(null)
      it()
    }
  }

}
