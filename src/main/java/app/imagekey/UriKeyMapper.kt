package app.imagekey

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.k_2

class UriKeyMapper : KeyMapper<Uri> {
    override fun map(data: Uri, request: Options): String {
        // Resource URIs also carry a configuration-dependent part in the key
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${k_2.s(request.g().resources.configuration)}"
        } else {
            // Any other URI keys on its plain string form, so equal URIs share one key.
            data.toString()
        }
    }
}
