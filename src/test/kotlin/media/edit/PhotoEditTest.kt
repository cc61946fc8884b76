/*
 * Robolectric test of the picker Photo's edit state: rotating left, replacing the uri with setUri
 * or setUriKeepingCrop, and the cropped flag and edited uri that follow.
 */
package media.edit

import android.net.Uri
import co.valmetro.evlera.ui.picker.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The picker's photo edits: rotation steps, a crop's new uri and what the picker shows afterwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhotoEditTest {

    private val original = Uri.parse("content://media/external/images/media/7")
    /**
     * Each call builds a new unedited Photo of the same image.
     */
    private fun photo() = Photo(7, original, "camera", 0, 1024, MIME_JPEG, 0)

    @Test
    fun rotatingLeftStepsBackwardsAndWrapsAndACropResetsTheRotation() {
        val photo = photo()
        // An unedited photo reports no edit info, and its edited uri is the original.
        assertFalse(photo.hasEditInfo())
        assertEquals(original, photo.editedUri)

        // Each left rotation takes 90 away and wraps below 0: 0 → 270 → 180 → 90 → 0.
        val degrees = (1..4).map { photo.rotateLeft(); photo.degrees }
        assertEquals(listOf(270, 180, 90, 0), degrees)

        // This leaves the photo at 270, so the reset to 0 below is visible.
        photo.rotateLeft()
        val cropped = Uri.parse("file:///cache/crop.jpg")
        // On a photo not yet cropped, this new uri clears the rotation and leaves cropped false.
        photo.setUriKeepingCrop(cropped)
        assertEquals(0, photo.getDegrees())
        assertFalse(photo.metadata!!.cropped)
        assertEquals(cropped, photo.getEditedUri())

        // setUri marks the photo as cropped.
        photo.setUri(cropped)
        assertTrue(photo.metadata!!.cropped)
        // Once cropped, the photo stays cropped after setUriKeepingCrop, even when it goes back to
        // the original uri.
        photo.setUriKeepingCrop(original)
        assertTrue(photo.metadata!!.cropped)
        assertEquals(original, photo.editedUri)
    }
}
