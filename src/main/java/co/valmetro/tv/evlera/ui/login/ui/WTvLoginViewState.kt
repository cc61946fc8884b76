/*
 * Holds screen state passed as a ViewModelCallback: loading, refresh and error status, two click
 * flags, remaining-time text and two QR bitmaps.
 */
package co.valmetro.tv.evlera.ui.login.ui

import android.graphics.Bitmap
import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback

/**
 * Each default-built instance allocates two fresh 400x400 ARGB_8888 bitmaps, while copy() without
 * bitmap arguments keeps the existing ones.
 */
data class WTvLoginViewState(
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val error: Throwable? = null,
    val loginClicked: Boolean = false,
    val signUpClicked: Boolean = false,
    val qrRemainTime: String = "",
    val loginQrCodeBitmap: Bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
    val signUpQrCodeBitmap: Bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
) : ViewModelCallback
