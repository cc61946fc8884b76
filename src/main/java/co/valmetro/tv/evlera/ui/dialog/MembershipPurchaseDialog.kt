/*
 * Shows a dialog with a refresh button and two QR codes, one in the Android image view and one in
 * the Apple image view, both generated from fixed URLs when the dialog is created. A Builder holds
 * optional refresh and back callbacks and creates the dialog. Refresh only notifies the caller and
 * leaves the dialog open. isDialogActivated mirrors whether a show() actually went through.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.ui.listener.OnBackListener
import co.valmetro.tv.evlera.ui.listener.OnRefreshListener
import co.valmetro.tv.evlera.utility.createQrCode

class MembershipPurchaseDialog(
    val activity: Activity,
    val builder: Builder
) :
    BaseDialog(activity) {

    /**
     * True only between a show() that passed the isFinishing check and the next dismiss(); a
     * skipped show leaves it false.
     */
    var isDialogActivated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_membership_purchase_dialog)
        initLayout()
    }

    override fun dismiss() {
        super.dismiss()
        isDialogActivated = false
    }

    override fun show() {
        if (!activity.isFinishing) {
            super.show()
            isDialogActivated = true
        }
    }

    override fun onBackPressed() {
        // The back callback runs before dismissal, whereas a tap on the outside view dismisses
        // without calling it.
        builder.onBackListener?.onClickBack()
        dismiss()
    }

    private fun initLayout() {
        findViewById<ImageView>(R.id.imgRefresh).setOnClickListener {
            builder.onRefreshListener?.onRefresh()
        }
        // Both bitmaps are rebuilt every time onCreate runs, and the refresh button then takes the
        // initial focus.
        val bitmapAOS = createQrCode(activity, "https://play.google.com/store/apps/details?id=co.valmetro.weply")
        val bitmapIOS = createQrCode(activity, "https://apps.apple.com/us/app/evlera-shop/id1456559072#?platform=iphone")

        findViewById<ImageView>(R.id.imgQrForAndroid).setImageBitmap(bitmapAOS)
        findViewById<ImageView>(R.id.imgQrForApple).setImageBitmap(bitmapIOS)
        findViewById<ImageView>(R.id.imgRefresh).requestFocus()
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }

    class Builder(val activity: Activity) {
        var onRefreshListener: OnRefreshListener? = null
        var onBackListener: OnBackListener? = null
        fun setOnRefreshListener(listener: OnRefreshListener): Builder = apply { this.onRefreshListener = listener }
        fun setOnBackListener(listener: OnBackListener): Builder = apply { this.onBackListener = listener }
        fun create() = MembershipPurchaseDialog(activity, this)
    }
}
