/*
 * Holds a photo's edits: replacement uri, rotation degrees, and crop flag.
 */
package media.edit

import android.net.Uri

data class MediaEditInfo(
    val uri: Uri? = null,
    val degrees: Int = 0,
    val cropped: Boolean = false
)
