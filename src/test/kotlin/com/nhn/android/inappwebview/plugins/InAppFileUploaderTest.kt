package com.nhn.android.inappwebview.plugins

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.webkit.ValueCallback
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppFileUploaderTest {

    @Test
    fun aCancelledChooserAfterACameraPhotoReturnsNoFile() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uploader = InAppFileUploader(activity)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1)); deleteOnExit() }
        val chosen = mutableListOf<Uri?>()

        // The camera wrote its photo where createCameraIntent pointed it and answered without data.
        uploader.openChooser(ValueCallback { chosen += it }, "image/*", "camera")
        uploader.mCameraFilePath = photo.absolutePath
        uploader.onResult(128, Activity.RESULT_OK, null)
        // Later the chooser opens again and the user cancels it.
        uploader.openChooser(ValueCallback { chosen += it }, "audio/*", null)
        uploader.onResult(128, Activity.RESULT_CANCELED, null)

        assertEquals(listOf(Uri.fromFile(photo), null), chosen)
    }
}
