/*
 * Activity helpers that switch the keep-screen-on window flag, create a ContractLookUp tied to an
 * activity for a reified type, and map each AnimType to an enter and exit animation pair. For the
 * "in" types the incoming screen animates while the outgoing one holds still through the no-move
 * animation, and for the "out" types the roles are reversed.
 */
package com.navercorp.vlogcommon.extension

import android.app.Activity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.lookup.ContractLookUp
import com.navercorp.vlogcommon.lookup.ContractLookUpForActivity

/**
 * Activity 에 대한 화면 유지 여부를 설정하는 처리를 하는 Helper 메소드.
 *
 * @param onOff 화면 유지 여부
 *
 * @see FragmentActivity.keepScreenOnOff
 * @see Fragment.keepScreenOnOff
 */
fun FragmentActivity.keepScreenOnOff(onOff: Boolean) {
    // Adding or clearing a flag that is already in that state has no further effect, so repeated
    // calls are harmless.
    when (onOff) {
        true -> {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        false -> {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/**
 * reified lets the class token of T be taken at the call site.
 */
inline fun <reified T : Any> FragmentActivity.lookUp(): ContractLookUp<T> {
    return ContractLookUpForActivity(this, T::class.java)
}

/**
 * 디자인 표준스펙에 맞춰 구현된 화면 전환 애니메이션 속성
 *
 * @param animType 화면 전환 애니메이션의 종류
 *
 * @see AnimType
 *
 */
fun Activity.overridePendingTransition(animType: AnimType): Unit {
    // Calls the framework two-argument overload, which takes effect when called right after
    // startActivity or finish.
    when (animType) {
        AnimType.SLIDE_IN_FROM_BOTTOM -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_slide_in_from_bottom,
                    R.anim.vlogcommon_anim_no_move
            )
        }
        AnimType.SLIDE_OUT_TO_BOTTOM -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_no_move,
                    R.anim.vlogcommon_anim_slide_out_to_bottom
            )
        }
        AnimType.SLIDE_IN_FROM_RIGHT -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_slide_in_from_right,
                    R.anim.vlogcommon_anim_no_move
            )
        }
        AnimType.SLIDE_OUT_TO_RIGHT -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_no_move,
                    R.anim.vlogcommon_anim_slide_out_to_right
            )
        }
        AnimType.FADE_IN -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_fade_in,
                    R.anim.vlogcommon_anim_no_move
            )
        }
        AnimType.FADE_OUT -> {
            overridePendingTransition(
                    R.anim.vlogcommon_anim_no_move,
                    R.anim.vlogcommon_anim_fade_out
            )
        }
    }
}
