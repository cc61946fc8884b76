package co.valmetro.tv.evlera.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.utility.createQrCode

/**
 * Joining happens in the mobile app: this screen shows the QR codes of its store pages. Back, or
 * a click beside the codes, returns to the sign-in intro with no result.
 */
class JoinActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_app_download_dialog)

        findViewById<ImageView>(R.id.imgAosAppQr).setImageBitmap(createQrCode(this, DataConfig.QrUrl.JOIN_AOS))
        findViewById<ImageView>(R.id.imgIosAppQr).setImageBitmap(createQrCode(this, DataConfig.QrUrl.JOIN_IOS))
        findViewById<View>(R.id.viewOutsideDialog).setOnClickListener { finish() }
    }
}
