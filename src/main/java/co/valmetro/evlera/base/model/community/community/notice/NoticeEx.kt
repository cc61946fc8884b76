package co.valmetro.evlera.base.model.community.community.notice

import co.valmetro.evlera.base.model.community.extension.AppLink

/**
 * False both when there is no button and when the button has no appLink.
 */
fun Notice.hasAppLinkButton(): Boolean {
    return button?.appLink != null
}

fun Notice.getAppLinkButton(): AppLink? {
    return button?.appLink
}

fun Notice.getButtonText(): String? {
    return button?.title
}

// True: 버전0(웹뷰 공지), False: 그 외 또는 버전 없음
fun Notice.isWebViewNotice(): Boolean {
    return version?.let { v ->
        v == 0
    } ?: false
}
