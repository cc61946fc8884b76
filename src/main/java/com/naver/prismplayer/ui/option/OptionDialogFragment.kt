/*
 * A bottom sheet dialog fragment that forwards view creation, binding and dismissal to an optional
 * OptionDialogDelegate. createInstance stores the delegate and calls its attach with the new
 * fragment, then showDialog shows it under the delegate's fragmentTag, or under TAG when there is
 * no delegate. onCreateView always runs super first and falls back to that view when the delegate
 * returns null. After binding, a show listener widens the sheet to full width, clears its
 * background and expands it, and any configuration change dismisses the dialog.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.logger.Logger

open class OptionDialogFragment : BottomSheetDialogFragment() {

    private var delegate: OptionDialogDelegate? = null

    /**
     * Catches an IllegalStateException from dismissAllowingStateLoss and only logs it, so callers
     * such as the show listener below do not crash.
     */
    fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.warn(TAG, "hide : OptionDialog dismissAllowingStateLoss Exception", e)
        }
    }

    fun showDialog(fm: FragmentManager) {
        // A non-null view means the dialog was already created, so a repeated call does not show
        // it a second time.
        if (view != null) {
            return
        }

        delegate?.apply {
            show(fm, fragmentTag)
        } ?: show(fm, TAG)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismisses the dialog on every configuration change the fragment receives, such as
        // rotation.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val defaultView = super.onCreateView(inflater, container, savedInstanceState)
        return delegate?.createView(inflater, container, savedInstanceState) ?: defaultView
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.bindView(view, savedInstanceState)

        dialog?.apply {
            setOnShowListener {
                // 바텀시트를 가로 전체로 펼치고, 찾지 못하면 닫는다.
                this@OptionDialogFragment.dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    bottomSheet.layoutParams.apply {
                        width = FrameLayout.LayoutParams.MATCH_PARENT
                    }
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                    BottomSheetBehavior.from(bottomSheet)?.run {
                        // Setting the peek height to the sheet's current height lets the collapsed
                        // state show the whole sheet.
                        peekHeight = bottomSheet.height
                        isHideable = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                } ?: dismissSafely()
            }
        }
    }

    companion object {
        const val TAG = "PrismDialog"

        @JvmStatic
        fun createInstance(delegate: OptionDialogDelegate) = OptionDialogFragment().apply {
            this.delegate = delegate
            delegate.attach(this)
        }

        @JvmStatic
        fun showIn(fm: FragmentManager, delegate: OptionDialogDelegate) {
            createInstance(delegate).showDialog(fm)
        }
    }
}
