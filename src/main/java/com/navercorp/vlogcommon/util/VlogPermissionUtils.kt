/*
 * Builds the runtime permission list the editor requests, chosen by the running API level, and
 * adds Context helpers that check whether given permissions are held.
 */
package com.navercorp.vlogcommon.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object VlogPermissionUtils {

    @get:JvmName("editorPermissionList")
    private val editorPermissions: List<String> by lazy {
        arrayListOf<String>().apply {
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.RECORD_AUDIO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add(Manifest.permission.ACCESS_MEDIA_LOCATION)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.READ_MEDIA_VIDEO)
                add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    fun getEditorPermissions(): List<String> {
        return editorPermissions
    }

    inline fun Context.isPermissionGranted(vararg permissions: String): Boolean {
        // True only when every given permission is granted. With no arguments, any() is false, so
        // the result is true.
        return !permissions.any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
    }

    inline val Context.hasReadMediaPermission: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later, both the video and the image permission must be granted.
                isPermissionGranted(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    inline val Context.hasWriteStoragePermission: Boolean
        get() {
            // From API 29 on this reports false without checking, matching the editor list, which
            // only adds WRITE_EXTERNAL_STORAGE below API 29.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                false
            } else {
                isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
}
