/*
 * Builds a cache file name of the form "Starlane_" plus a short prefix plus the extension of the
 * given name. The prefix is the first five characters of StringUtils.md5(name). If getting the
 * extension or that value throws, the prefix becomes the current time in milliseconds followed by
 * the index.
 */
package app.cache

import app.text2.StringUtils
import kotlin.math.min

object CacheFileNamer {

    fun buildName(index: Int, name: String): String {
        var shortName = name
        var extension = ""
        var failed = false
        try {
            // The extension is taken from the first dot, so "a.tar.gz" gives ".tar.gz". With no
            // dot, indexOf returns -1, substring throws, and the name falls back to the timestamp
            // with no extension.
            extension = name.substring(shortName.indexOf("."))
            try {
                val extracted = StringUtils.md5(name)
                if (extracted != null) {
                    shortName = extracted.substring(0, min(5, extracted.length))
                } else {
                    shortName = System.currentTimeMillis().toString()
                }
            } catch (e: Throwable) {
                failed = true
            }
        } catch (e: Throwable) {
            failed = true
        }
        // Fall back to a timestamp-based name when the extension or hash cannot be computed
        if (failed) {
            shortName = "" + System.currentTimeMillis() + index
        }
        return "Starlane_" + shortName + extension
    }
}
