/*
 * Shows a full-screen prompt with two stacked buttons. Its title, message, button labels and click
 * callback all come from a Builder that callers fill through chained setters and then turn into a
 * dialog with create(). The Builder is read only in onCreate, which runs on the first show(), so
 * values changed after that never reach the views. Either button runs its callback and then
 * dismisses the dialog. Back and taps on the outside view dismiss it without any callback.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.valmetro.tv.evlera.R

class DefaultTwoButtonDialog(
    val activity: Activity,
    val builder: Builder
) :
    BaseDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is stretched to the full display before the content is set, so the whole
        // layout, including its outside-area view, spans the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.custom_default_two_button_dialog)
        initLayout()
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun show() {
        // Nothing is attached to an activity that is already finishing; in that case show()
        // silently does nothing.
        if (!activity.isFinishing) super.show()
    }

    private fun initLayout() {
        findViewById<TextView>(R.id.textTitle).text = builder.title
        findViewById<TextView>(R.id.textMessage).text = builder.message
        findViewById<TextView>(R.id.textBtnTop).text = builder.btnTop
        findViewById<TextView>(R.id.textBtnBottom).text = builder.btnBottom

        // Consume left/right so focus stays on the vertically stacked buttons
        findViewById<TextView>(R.id.textBtnTop).setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        }

        findViewById<TextView>(R.id.textBtnBottom).setOnKeyListener { _: View, keyCode: Int, _: KeyEvent ->
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        }

        // With no listener, neither button gets a click handler, so clicking them neither calls
        // back nor closes the dialog; only back or the outside view do.
        if (builder.onClickListener != null) {
            findViewById<TextView>(R.id.textBtnTop).setOnClickListener {
                builder.onClickListener?.onClickBtnTop()
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                dismiss()
            }
            findViewById<TextView>(R.id.textBtnBottom).setOnClickListener {
                builder.onClickListener?.onClickBtnBottom()
                dismiss()
            }
        }
        // The top button starts with focus, so a D-pad user lands on the first choice.
        findViewById<TextView>(R.id.textBtnTop).requestFocus()
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }

    interface OnClickListener {
        fun onClickBtnTop()
        fun onClickBtnBottom()
    }

    class Builder(val activity: Activity) {

        var title: String = ""
        var message: String = ""
        var btnTop: String = ""
        var btnBottom: String = ""
        var onClickListener: OnClickListener? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setBtnTop(btnTop: String) = apply { this.btnTop = btnTop }
        fun setBtnBottom(btnBottom: String) = apply { this.btnBottom = btnBottom }
        fun setOnClickListener(listener: OnClickListener) = apply { this.onClickListener = listener }
        /**
         * This only constructs the dialog; the views are filled once show() triggers onCreate.
         */
        fun create() = DefaultTwoButtonDialog(activity, this)
    }
}
