/*
 * Forwards runtime permission results unchanged to PermissionManager.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import app.device.PermissionManager

object PermissionHandler {

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Only delegates; no filtering by request code happens here.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
