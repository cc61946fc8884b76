/*
 * View state for the settings screen. It starts loading, with no error and no notice detail shown,
 * and its menu holds every WTvSettingMenuScreens entry in declaration order.
 */
package co.valmetro.tv.evlera.ui.setting.ui

import android.graphics.Bitmap
import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens

/**
 * Constructing this without noticeQrCodeBitmap allocates a new blank 400 by 400 ARGB_8888 bitmap,
 * while copy() carries the current bitmap over.
 */
data class WTvSettingViewState(
    val loading: Boolean = true,
    val error: Throwable? = null,
    val showNoticeDetail: Boolean = false,
    // The notice whose detail is shown; written by requestNoticeDetail.
    val noticeDetail: co.valmetro.evlera.base.model.community.community.notice.Notice? = null,
    val noticeQrCodeBitmap: Bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
    val settingMenuList: List<WTvSettingMenuScreens> = WTvSettingMenuScreens.values().toList(),
) : ViewModelCallback
