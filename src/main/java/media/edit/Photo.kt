/*
 * Tracks a photo's optional MediaEditInfo by swapping in modified copies rather than mutating it.
 * Setting a uri resets rotation, and rotateLeft steps the rotation by 90 degrees. Readers fall
 * back to the photo's own uri and zero degrees when no edit info exists.
 */
package media.edit

import android.net.Uri
import co.valmetro.evlera.ui.picker.entity.Photo

// The entity names its edit info `metadata`; these extensions read it as `metaData`.
private var Photo.metaData: MediaEditInfo?
    get() = metadata
    set(value) {
        metadata = value
    }

fun Photo.setUri(uri: Uri) {
    if (metaData == null) metaData = MediaEditInfo()
    // A new uri resets degrees to 0 and always sets cropped to true.
    metaData?.let { metaData = it.copy(uri = uri, degrees = 0, cropped = true) }
}

fun Photo.setUriKeepingCrop(uri: Uri) {
    if (metaData == null) metaData = MediaEditInfo()
    metaData?.let { metaData = it.copy(uri = uri, degrees = 0, cropped = it.cropped) }
}

fun Photo.rotateLeft() {
    if (metaData == null) metaData = MediaEditInfo()
    // The value 0 wraps to 270, then steps 270, 180, 90, 0, so four calls return to 0.
    val degrees = if (metaData!!.degrees == 0) 270 else metaData!!.degrees - 90
    metaData?.let { metaData = it.copy(degrees = degrees) }
}

fun Photo.hasRotation(): Boolean {
    return metaData != null && metaData!!.degrees != 0
}

fun Photo.hasEditInfo(): Boolean {
    return metaData != null
}

fun Photo.getEditedUri(): Uri {
    return metaData?.uri ?: uri
}

fun Photo.getDegrees(): Int {
    return metaData?.degrees ?: 0
}

// Property forms of getEditedUri()/getDegrees(), as the picker's adapter reads them.
val Photo.editedUri: Uri
    @JvmName("editedUri") get() = getEditedUri()

val Photo.degrees: Int
    @JvmName("degrees") get() = getDegrees()
