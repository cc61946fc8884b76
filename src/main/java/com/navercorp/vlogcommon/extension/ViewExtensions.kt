/*
 * Provides View helpers for fading visibility, hit testing in parent coordinates, click
 * debouncing, recursive tag search and a horizontal-centre property. The two debounce styles
 * differ: one disables views for a while, the other keeps timestamps in a file-level map.
 */
package com.navercorp.vlogcommon.extension

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Keyed by the caller-supplied id, so views sharing an id share one debounce window; entries are
 * never removed.
 */
private val viewClickTimeTable = mutableMapOf<Int, Long>()

fun View.fade(visible: Int, duration: Long, endCallback: (() -> Unit)? = null) {
    (this as View).animation?.setAnimationListener(null)
    this.animation?.cancel()
    this.clearAnimation()

    if (duration <= 0L) {
        this.visibility = visible
        endCallback?.invoke()
        return
    }

    // Fading in sets visibility first so the animation is drawn; fading out sets it only in
    // onAnimationEnd.
    val animation = if (visible == View.VISIBLE) {
        this.visibility = visible
        AlphaAnimation(0f, 1f)
    } else {
        AlphaAnimation(1f, 0f)
    }.apply {
        this.duration = duration
        this.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                if (visible != View.VISIBLE) {
                    this@fade.visibility = visible
                }
                endCallback?.invoke()
            }
            override fun onAnimationStart(animation: Animation?) {}
        })

    }

    startAnimation(animation)
}

fun View.isInbound(x: Int, y: Int): Boolean {
    val rect = Rect()
    this.getHitRect(rect)
    return rect.contains(x, y)
}

fun View.setOnClickListenerWithBlocking(blockTime: Long = 1000L, disabledViews: List<View>? = null, l: (view: View) -> Unit) {
    this.setOnClickListener {
        // The clicked view and disabledViews are disabled before l runs, then re-enabled blockTime
        // ms later.
        disabledViews?.forEach { it.isEnabled = false }

        it.isEnabled = false
        it.postDelayed({
            it?.isEnabled = true
            disabledViews?.forEach { disabledView -> disabledView.isEnabled = true }
        }, blockTime)

        l(it)
    }
}

fun View.setOnClickListenerWithBlocking(id: Int, blockTime: Long, l: (view: View) -> Unit) {
    this.setOnClickListener {
        val lastClickTime = viewClickTimeTable[id] ?: 0
        val currentTime = System.currentTimeMillis()
        // With blockTime 1000 and the last accepted click at 5000, a click at 5800 is ignored and
        // one at 6001 runs; only accepted clicks update the time.
        if (currentTime - lastClickTime > blockTime) {
            l(it)
            viewClickTimeTable[id] = currentTime
        }
    }
}

/**
 * 현재 ViewGroup 에서 주어진 tag 를 가진 View 들을 모두 찾아내서 List 로 반환한다.
 *
 * (* 본 확장 함수에 구성요소로 사용된 경우, '완전한 재귀 구조'로서 수행시 '성능'에 유의가 필요함)
 *
 * @param tag String    검색을 위해 주어진 태그
 * @return List<View>   검색 결과로서 찾아진 View들의 리스트 (없으면 빈 리스트가 반환됨)
 */
fun View.findAllViewsByTag(tag: String): List<View> {
    val foundViews = mutableListOf<View>()
    // A non-ViewGroup receiver returns an empty list, and the receiver's own tag is never checked.
    if (this !is ViewGroup) return foundViews
    for (i in 0 until childCount) {
        val viewChild = getChildAt(i)
        if (viewChild.tag == tag) foundViews.add(viewChild)
        if (viewChild is ViewGroup) {
            foundViews.addAll(viewChild.findAllViewsByTag(tag))
        }
    }

    return foundViews
}

var View.middleX: Float
    get() = this.x + (this.width / 2)
    set(x) {
        this.x = x - (this.width / 2)
    }
