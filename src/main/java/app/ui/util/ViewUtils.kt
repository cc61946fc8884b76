/*
 * Kotlin extensions for common View and RecyclerView chores: fade and slide animations,
 * hit-testing, finding the hosting Activity, version-aware vibration, Picasso image loading,
 * auto-sized TextView width and horizontal item spacing. Each helper acts only on its receiver and
 * its arguments. The one ordering rule is in setVisibilityAnimated, which detaches and cancels any
 * running animation before it starts a new one. applyItemSpacing calls clearItemDecorations first,
 * so it replaces every existing decoration rather than adding another.
 */
package app.ui.util

import com.naver.prismplayer.ui.utils.dpToPx
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import kotlin.math.ceil

/**
 * With no start() call, the ViewPropertyAnimator runs on its own: showing moves translationY to 0
 * and hiding moves it to distance.
 */
fun View.slideVertical(show: Boolean, distance: Float, duration: Long) {
    animate()
        .translationYBy(if (show) distance else 0f)
        .translationY(if (show) 0f else distance)
        .setDuration(duration)
}

fun View.findActivity(): Activity? {
    var ctx: Context?= context
    // Walks the baseContext chain and returns null if the chain ends at a non-wrapper Context
    // without reaching an Activity.
    while (ctx is ContextWrapper){
        if (ctx is Activity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

fun Vibrator.vibrateCompat(timeMs:Long) {
    // VibrationEffect exists from API 26, which is the first level above N_MR1.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        vibrate(VibrationEffect.createOneShot(timeMs, VibrationEffect.DEFAULT_AMPLITUDE))
    }else{
        @Suppress("DEPRECATION")
        vibrate(timeMs)
    }
}

fun View.isTouchInside(e: MotionEvent) =
    hitRectContains(e.x.toInt(), e.y.toInt())

fun View.hitRectContains(x: Int, y: Int) = if (width == 0 && height == 0) {
    // zero-sized view counts as hit
    true
} else {
    // getHitRect fills the view's bounds in its parent's coordinates, so x and y are compared in
    // that space.
    val rect = Rect()
    getHitRect(rect)
    rect.contains(x, y)
}

fun ImageView.loadImageUri(uri: Uri?) {
    // A null or empty Uri leaves the current image in place.
    if (uri != null && uri != Uri.EMPTY) {
        Picasso.get().load(uri).into(this, null)
    }

}

/**
 * 애니메이션후 셋 visibility 를 옵션으로
 * 취소된건 콜 안됨
 * visibility == View.VISIBLE 이면 즉시 변경 fade-in 애님 적용 visibiliy 를 끝날때
 * visibility != View.VISIBLE 이면 즉시 애님 fade-out 적용 visibility 를 끝날때 적용
 *  끝내는 동작이 없으면 + 취소된건 post 가 호출 안됨
 */
fun View.setVisibilityAnimated(
        visibility: Int,
        duration: Long,
        post: (() -> Unit)? = null
) {
    // The listener is detached before cancel so that the post callback of an interrupted animation
    // never runs.
    animation?.setAnimationListener(null)
    animation?.cancel()
    clearAnimation()
    if (duration <= 0) {
        setVisibility(visibility)
        post?.invoke()

    } else {
        var anim: Animation
        if (visibility == View.VISIBLE) {
            // VISIBLE is applied before the fade-in so the fade is seen; any other visibility is
            // applied only when the fade-out ends.
            setVisibility(visibility)
            anim = AlphaAnimation(0f, 1f)
        } else {
            anim = AlphaAnimation(1f, 0f)
        }
        anim.duration = duration
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                if (visibility != View.VISIBLE) {
                    setVisibility(visibility)
                }
                post?.invoke()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}

        })
        startAnimation(anim)
    }
}

fun View.setAlphaAnimated(alpha: Float) {
    animate().run {
        // Cancels any pending property animation, then animates alpha using the animator's default
        // duration.
        cancel()
        alpha(alpha)
        start()
    }
}

fun <T : View> ViewGroup.findChildrenOfType(type: Class<T>): List<T> {
    val result = mutableListOf<T>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is ViewGroup) {
            // Descendants of a child group are added before the child itself. The receiver is
            // never included.
            result += child.findChildrenOfType(type)
        }
        if (type.isInstance(child)) {
            result += type.cast(child)
        }
    }
    return result.toList()
}

fun TextView.setTextAndFixWidth(text: String) {
    // text only
    if (getEllipsize() == null) {
        // Measured text width in pixels, rounded up. Padding is not included.
        val expected = ceil(getPaint().measureText(text).toDouble()).toInt()
        if (expected > 0 && layoutParams.width != expected) {
            val params = layoutParams
            params.width = expected
            layoutParams = params
        }
    }
    // setText is called only when the current text differs.
    if (getText() != text) {
        setText(text)
    }
}

fun RecyclerView.clearItemDecorations() {
    // Removes from the highest index down so the remaining indices stay valid.
    for (i in itemDecorationCount - 1 downTo 0) {
        removeItemDecorationAt(i)
    }
}

fun RecyclerView.applyItemSpacing(innerSpacingDp: Float, outerSpacingDp: Float) {
    // Each neighbour contributes half the inner spacing, so the gap between two items totals
    // innerSpacingDp.
    val innerSpacing = context.resources.displayMetrics.dpToPx(innerSpacingDp / 2)
    val outerSpacing = context.resources.displayMetrics.dpToPx(outerSpacingDp)

    this.clearItemDecorations()
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.layoutManager?.getPosition(view)
            when {
                // A single item takes this branch, so its right edge gets the half inner spacing
                // rather than the outer spacing. With no layout manager, itemPosition is null and
                // the else branch applies.
                itemPosition == 0 -> {
                    outRect.left = outerSpacing
                    outRect.right = innerSpacing
                }
                parent.adapter != null && itemPosition == parent.adapter!!.itemCount - 1 -> {
                    outRect.left = innerSpacing
                    outRect.right = outerSpacing
                }
                else -> {
                    outRect.left = innerSpacing
                    outRect.right = innerSpacing
                }
            }
        }
    })
}
