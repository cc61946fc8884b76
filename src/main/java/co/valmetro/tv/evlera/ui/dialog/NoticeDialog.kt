/*
 * Shows a full-screen notice with a message and a single OK button. An optional
 * View.OnClickListener is called when OK is chosen, either by click or by the D-pad centre key,
 * after which the dialog closes. Unlike the other builders, this Builder constructs its dialog as
 * soon as the Builder itself is created and exposes show() instead of create(), so one Builder
 * always shows the same dialog instance. The message and listener are read in onCreate, which runs
 * on the first show, so they must be set before that call.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import co.valmetro.tv.evlera.R

class NoticeDialog(val activity: Activity, val builder: Builder) :
    BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.custom_notice_dialog)
        initLayout()
    }

    override fun onBackPressed() {
        dismiss()
    }

    private fun initLayout() {
        findViewById<TextView>(R.id.textMessage).text = builder.message

        findViewById<TextView>(R.id.textOk).requestFocus()
        findViewById<TextView>(R.id.textOk).isSelected = true

        // Without a listener, OK gets no handlers, and only back or the outside view close the
        // notice.
        if (builder.onClickListener != null) {
            findViewById<TextView>(R.id.textOk).setOnClickListener {
                builder.onClickListener?.onClick(it)
                dismiss()
            }
            // Centre key events are consumed here; other keys are left unconsumed, so normal key
            // handling still runs afterwards.
            findViewById<TextView>(R.id.textOk).setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
                    // The listener acts only on ACTION_UP, while the return value below consumes
                    // both the down and up events. This keeps the centre key from also producing
                    // the view's default click, so the callback runs once per press.
                    builder.onClickListener?.onClick(view)
                    dismiss()
                }
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            }
            // The scroll view gets the same centre-key action but returns false for every key, so
            // its own scrolling and default key handling still run.
            findViewById<NestedScrollView>(R.id.scrollView).setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
                    builder.onClickListener?.onClick(view)
                    dismiss()
                }
                false
            }
        }
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }

    class Builder(val activity: Activity) {
        val dialog = NoticeDialog(activity, this)
        var message: String = ""
        var onClickListener: View.OnClickListener? = null

        fun setMessage(message: String) = apply { this.message = message }
        fun setOnClickListener(listener: View.OnClickListener) = apply { this.onClickListener = listener }
        fun show() {
            // The same finishing-activity guard applies; repeated calls reuse the single dialog
            // created in the field above.
            if (!activity.isFinishing) dialog.show()
        }
    }
}
