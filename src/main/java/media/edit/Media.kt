/*
 * Classifies picker media: MIME checks compare the exact type string, photo/video checks use the
 * media type, and each check also exists as a property.
 */
package media.edit

import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.MediaType

const val MIME_GIF = "image/gif"
const val MIME_PNG = "image/png"
const val MIME_JPEG = "image/jpeg"

fun Media.isPngOrJpeg(): Boolean = mimeType == MIME_PNG || mimeType == MIME_JPEG

fun Media.isGif(): Boolean = mimeType == MIME_GIF

fun Media.isPhoto(): Boolean = mediaType == MediaType.PHOTO

fun Media.isVideo(): Boolean = mediaType == MediaType.VIDEO

/**
 * The renamed JVM getter keeps it from clashing with the isGif() function's signature.
 */
@get:JvmName("isGifValue")
val Media.isGif: Boolean get() = isGif()

@get:JvmName("isPhotoValue")
val Media.isPhoto: Boolean get() = isPhoto()

@get:JvmName("isVideoValue")
val Media.isVideo: Boolean get() = isVideo()
