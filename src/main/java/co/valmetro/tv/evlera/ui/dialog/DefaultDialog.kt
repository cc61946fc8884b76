/*
 * One-button message dialog for remote-control use, with an optional title. The Builder's setters
 * fill its fields, and the dialog made inside the Builder reads them only in onCreate on the first
 * show. Setters must therefore run before show, because later changes do not redraw the views. The
 * button's key listener keeps focus on it and handles the back key, while clicks on the button or
 * outside the panel dismiss the dialog.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible

class DefaultDialog(
    val activity: Activity,
    val builder: Builder
) : BaseDialog(activity) {
    class Builder(
        val activity: Activity
    ) {
        /**
         * Created before the fields below are set up; the dialog only stores the builder here and
         * reads its fields later in initLayout.
         */
        val dialog = DefaultDialog(activity, this)

        var title = ""
            private set
        var desc = ""
            private set
        var btnText = ""
            private set
        var onBackListener: OnBackListener? = null
            private set
        var btnOnClickListener: View.OnClickListener? = null
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setDesc(desc: String): Builder {
            this.desc = desc
            return this
        }

        fun setBtnText(btnText: String): Builder {
            this.btnText = btnText
            return this
        }

        fun setOnBackListener(listener: OnBackListener): Builder {
            this.onBackListener = listener
            return this
        }

        fun setBtnOnClickListener(listener: View.OnClickListener): Builder {
            this.btnOnClickListener = listener
            return this
        }

        fun show() {
            if (!activity.isFinishing) {
                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.custom_default_dialog)

        initLayout()
    }

    override fun onBackPressed() {
        // Reached only when the button's key listener has not consumed the back key, and this path
        // does not call onBackListener.
        dismiss()
    }

    private fun initLayout() {
        // isBlank also counts a title of only spaces as empty, so such a title hides the view.
        if (builder.title.isBlank()){
            findViewById<TextView>(R.id.textTitle).makeGone()
        } else {
            findViewById<TextView>(R.id.textTitle).makeVisible()
            findViewById<TextView>(R.id.textTitle).text = builder.title
        }
        findViewById<TextView>(R.id.textDesc).text = builder.desc
        findViewById<Button>(R.id.btn).text = builder.btnText
        findViewById<Button>(R.id.btn).requestFocus()

        findViewById<Button>(R.id.btn).setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener when(keyCode) {
                // Consuming left and right keeps focus on the single button.
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT -> true
                KeyEvent.KEYCODE_BACK -> {
                    // The dialog is already dismissed when the back callback runs; the button
                    // click below follows the same order.
                    dismiss()
                    builder.onBackListener?.onClickBack()
                    true
                }
                else -> false
            }
        }
        findViewById<Button>(R.id.btn).setOnClickListener {
            dismiss()
            builder.btnOnClickListener?.onClick(it)
        }
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }
}
