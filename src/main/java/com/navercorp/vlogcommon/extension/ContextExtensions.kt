package com.navercorp.vlogcommon.extension

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 특정 ViewGroup 애 Layout 을 상속 받은 View 객체를 생성하는 링크 함수
 *
 * 예시)
 *
 * LinearLayout 에 TextView 객체를 링크 받는 예제
 *
 * ```kotlin
 * private fun addLayout() {
 * val phoneView : TextView? = context?.inflate(R.layout.layout_textview) as? TextView
 *
 * this.binding.parent.addView(phoneView)
 * }
 * ```
 */
fun Context.inflate(@LayoutRes resource: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View {
    // With the defaults, the view is returned unattached. The layout params of the XML root are
    // not applied because there is no parent.
    return LayoutInflater.from(this).inflate(resource, parent, attachToRoot)
}
