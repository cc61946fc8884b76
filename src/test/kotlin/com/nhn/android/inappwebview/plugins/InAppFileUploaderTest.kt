/*
 * Robolectric tests for InAppFileUploader: a page opens a chooser with a ValueCallback, the
 * activity result arrives through onResult with request code 128, and the callback gets a file uri
 * or null. The first test covers a camera photo followed by a later cancelled chooser. The second
 * covers a cancelled fallback picker opened when the image picker cannot start. Each callback
 * records the uris it receives, in order.
 */
package com.nhn.android.inappwebview.plugins

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.ValueCallback
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppFileUploaderTest {

    @Test
    fun aCancelledChooserAfterACameraPhotoReturnsNoFile() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uploader = InAppFileUploader(activity)
        // The file has one byte, so it is a real non-empty photo, and it is removed when the JVM
        // exits.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1)); deleteOnExit() }
        val chosen = mutableListOf<Uri?>()

        // The camera wrote its photo where createCameraIntent pointed it and answered without data.
        uploader.openChooser(ValueCallback { chosen += it }, "image/*", "camera")
        // The path is set here, after openChooser, where the camera would have written its photo.
        uploader.mCameraFilePath = photo.absolutePath
        // A result with no data intent is answered from the camera path, giving the photo file's
        // uri.
        uploader.onResult(128, Activity.RESULT_OK, null)
        // Later the chooser opens again and the user cancels it.
        uploader.openChooser(ValueCallback { chosen += it }, "audio/*", null)
        uploader.onResult(128, Activity.RESULT_CANCELED, null)

        // One uri for the photo and one null for the cancel: the photo is not sent again.
        assertEquals(listOf(Uri.fromFile(photo), null), chosen)
    }

    @Test
    fun aCancelledFallbackPickerAnswersThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uploader = InAppFileUploader(activity)
        val chosen = mutableListOf<Uri?>()
        // The only picker takes audio files, so the image picker fails and the fallback for any file opens.
        val picker = ComponentName("picker", "Picker")
        // With checkActivities on, starting an intent that no registered activity resolves throws,
        // as on a device.
        shadowOf(activity.application).checkActivities(true)
        shadowOf(activity.packageManager).addActivityIfNotPresent(picker)
        // The only match is a GET_CONTENT picker for audio, so an image request finds no activity.
        shadowOf(activity.packageManager).addIntentFilterForActivity(picker, IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataType("audio/*")
        })

        uploader.openChooser(ValueCallback { chosen += it }, "image/*", null)
        // One cancel answers the page once, with null.
        uploader.onResult(128, Activity.RESULT_CANCELED, null)

        assertEquals(listOf<Uri?>(null), chosen)
    }
}
