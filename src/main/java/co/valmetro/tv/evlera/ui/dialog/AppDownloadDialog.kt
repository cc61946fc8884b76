/*
 * Shows a dialog with two QR codes that link to the app's Android and iOS store pages. It closes
 * on the back key or on a tap outside the panel. Builder.create makes the dialog, and show skips
 * display while the activity is finishing. onCreate runs on the first show and sets the layout
 * before initLayout looks up its views.
 */
package co.valmetro.tv.evlera.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.utility.createQrCode

class AppDownloadDialog(
    val activity: Activity,
    val builder: Builder
) : BaseDialog(activity) {
    class Builder(
        val activity: Activity
    ) {
        fun create() : AppDownloadDialog {
            return AppDownloadDialog(activity, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.custom_app_download_dialog)

        initLayout()
    }

    override fun onBackPressed() {
        dismiss()
    }

    override fun show() {
        // When the activity is finishing, this call does nothing and the dialog stays hidden.
        if (!activity.isFinishing) {
            super.show()
        }
    }

    private fun initLayout() {
        val aosBitmap = createQrCode(context, "https://play.google.com/store/apps/details?id=co.valmetro.evlera")
        findViewById<ImageView>(R.id.imgAosAppQr).setImageBitmap(aosBitmap)

        val iosBitmap = createQrCode(context, "https://apps.apple.com/us/app/evlera/id1456559188#?platform=iphone")
        findViewById<ImageView>(R.id.imgIosAppQr).setImageBitmap(iosBitmap)

        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { dismiss() }
    }
}
