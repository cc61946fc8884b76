/*
 * VlogException subtype that passes its notification type, resource id and message straight
 * through.
 */
package com.navercorp.vlogviewer

class VlogNetworkOffException(
    notiType: VlogErrorNotiType, resId: Int? = null, errorMsg: String? = null
): VlogException(notiType, resId, errorMsg)
