/*
 * An EditText that tells a listener when the back key is released while the field has key priority
 * over the keyboard, and that refuses images sent by the keyboard. The listener gets the event
 * from onKeyPreIme before the input method handles it. The event is never consumed, so the default
 * back handling still runs afterwards.
 */
package com.navercorp.vlogcommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.navercorp.vlogcommon.R
import com.navercorp.vlogcommon.toast.VlogToast

class BackPressableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    var backPressedListener: BackPressedListener? = null

    /**
     * Wraps a Kotlin lambda in a BackPressedListener and replaces any listener set before.
     */
    fun backPressedListener(listener: (View) -> Unit) {
        backPressedListener = object : BackPressedListener {
            override fun onBackPressed(view: View) {
                listener(view)
            }
        }
    }

    // Image content committed from the keyboard is refused and a toast is shown instead.
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(editorInfo) ?: return null
        // Declaring image MIME types lets the keyboard offer images for this field, which is what
        // routes image commits into the wrapper's callback below.
        EditorInfoCompat.setContentMimeTypes(editorInfo, arrayOf("image/*", "image/png", "image/gif", "image/jpeg"))
        return InputConnectionCompat.createWrapper(ic, editorInfo) { _, _, _ ->
            VlogToast.show(context, R.string.vlogcommon_image_cannot_input, topMargin = VlogToast.DEFAULT_TOP_MARGIN)
            // Returning true reports the content as handled, so nothing is inserted into the text.
            true
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key-up fires the listener, so one press calls it once instead of on both
            // down and up.
            if (event.action == KeyEvent.ACTION_UP) {
                backPressedListener?.onBackPressed(this@BackPressableEditText)
            }
        }
        // The result comes from super, so the listener never consumes the key and the keyboard can
        // still close as usual.
        return super.onKeyPreIme(keyCode, event)
    }

    // Exceptions thrown by the framework during a long click are swallowed.
    override fun performLongClick(): Boolean {
        return try {
            super.performLongClick()
        } catch (e: Exception) {
            // True reports the long click as handled.
            true
        }
    }

    interface BackPressedListener {
        fun onBackPressed(view: View)
    }

}
