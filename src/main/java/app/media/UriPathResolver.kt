package app.media

import android.content.Context
import android.net.Uri
import co.valmetro.evlera.base.android.util.image.ImageChooserUtil

/**
 * The file path behind a content or file uri, as the picker and the crop screens read it.
 */
object UriPathResolver {

    fun getPath(context: Context?, uri: Uri?): String? =
        if (context == null || uri == null) uri?.path else ImageChooserUtil.getPathFromUri(context, uri)

    fun resolve(context: Context, uri: Uri): String? = getPath(context, uri)

    fun resolvePath(context: Context, uri: Uri?): String? = getPath(context, uri)

    /** The part after the last dot, without it ("jpg" for "a/b.jpg"); empty when there is none. */
    fun getExtension(path: String?): String = path?.substringAfterLast('/')?.substringAfterLast('.', "").orEmpty()
}
