/*
 * Purchase prompt that shows a QR code image and a message chosen by content type, on a window
 * stretched to full screen. The Builder makes the dialog up front, and the dialog reads the
 * Builder's fields in onCreate on the first show. The refresh icon takes focus first and calls the
 * click listener before dismissing. Back calls onBackListener and then dismisses, while a tap
 * outside only dismisses.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import com.bumptech.glide.Glide

class DefaultPurchaseDialog(
    val activity: Activity,
    val builder: Builder
) : BaseDialog(activity) {
    class Builder(
        val activity: Activity
    ) {
        val dialog = DefaultPurchaseDialog(activity, this)

        var qrCode: String? = null
        var isTvod = false
        var onClickListener: View.OnClickListener? = null
        var onBackListener: OnBackListener? = null

        fun setQRCode(qr: String?): Builder {
            this.qrCode = qr
            return this
        }

        fun setTvod(isTvod: Boolean): Builder {
            this.isTvod = isTvod
            return this
        }

        fun setOnClickListener(listener: View.OnClickListener): Builder {
            this.onClickListener = listener
            return this
        }

        fun setOnBackListener(listener: OnBackListener): Builder {
            this.onBackListener = listener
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
        // Widens the window to match the parent after BaseDialog has replaced its attributes.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setContentView(R.layout.custom_purchase_dialog)
        initLayout()

        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }

    override fun onBackPressed() {
        builder.onBackListener?.onClickBack()
        dismiss()
    }

    private fun initLayout() {
        findViewById<ImageView>(R.id.imgRefresh).setOnClickListener {
            builder.onClickListener?.onClick(it)
            dismiss()
        }
        // The QR string is handed to Glide as the image source; when it is null, imgQr keeps what
        // the layout defines.
        builder.qrCode?.let {
            Glide.with(activity)
                .load(it)
                .into(findViewById<ImageView>(R.id.imgQr))
        }
        // isTvod true selects the TVOD message, and false, the default, selects the SVOD one.
        findViewById<TextView>(R.id.textMessage).text = activity.getString(
            if (builder.isTvod)
                R.string.purchase_dialog_tvod_message
            else
                R.string.purchase_dialog_svod_message
        )
        findViewById<ImageView>(R.id.imgRefresh).requestFocus()
    }
}
