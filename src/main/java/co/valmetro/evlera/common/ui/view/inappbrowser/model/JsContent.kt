/*
 * Parses JSON messages from an in-app browser page into a JsContent kind carrying a URL, text or
 * image. parseByType reads an explicit "type" with "content" and an optional "filename".
 * parseByField takes the first filled field among "url", "text", "imageDataUri" and "imageUrl".
 * Results are the enum constants themselves, and their content, filename and imageData are
 * mutable, so each parse writes into state shared with every earlier result of the same kind.
 * bitmap and mimeType are derived from that state on each read.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser.model

import android.graphics.Bitmap
import app.datauri.DecodedUriData
import app.text2.StringUtils2
import co.valmetro.evlera.base.android.util.image.ImageHelper
import co.valmetro.evlera.common.ui.view.inappbrowser.getStringOrNull
import org.json.JSONObject

enum class JsContent {
    URL,
    TEXT,
    IMAGE_DATA_URI,
    IMAGE_URL;

    /**
     * Starts empty from init and is written only through the companion's setContent; the
     * IMAGE_DATA_URI branches never set it, so it keeps whatever an earlier parse left.
     */
    var content: String
        private set
    var filename: String? = null
        private set
    var imageData: DecodedUriData? = null
    /**
     * Decodes the raw data on every access without caching; every other kind gives null.
     */
    val bitmap: Bitmap? get() = if (this == IMAGE_DATA_URI) imageData?.let { d -> ImageHelper.decodeBase64(d.rawData) } else null
    val mimeType: String get() {
        if (this == IMAGE_URL) {
            val extension = content.substringAfterLast(".")
            return when {
                extension.endsWith("jpg", true) -> "image/jpeg"
                extension.endsWith("png", true) -> "image/png"
                else -> ""
            }
        }
        // Data URI images report the type parsed out of the URI, while URL and TEXT always report
        // "".
        if (this == IMAGE_DATA_URI) return imageData?.mimeType ?: ""
        return ""
    }

    init {
        content = ""
    }

    companion object JsContentParser {
        fun parseByType(jsonRaw: String): JsContent? {
            if (jsonRaw.isEmpty()) return null
            // Malformed JSON gives null, like a missing type or content.
            val json = runCatching { JSONObject(jsonRaw) }.getOrNull() ?: return null
            val type = json.getStringOrNull("type")
            val content = json.getStringOrNull("content")
            val filename = json.getStringOrNull("filename")
            // An empty type or content rejects the message, whatever other fields it holds.
            if (type.isNullOrEmpty() || content.isNullOrEmpty()) return null

            var jsContent: JsContent? = null
            // Only the two listed spellings per kind are accepted, so "Url" or an unknown type
            // leaves jsContent null and the method returns null.
            when (type) {
                "URL", "url" -> jsContent = URL.apply {
                    setContent(this, StringUtils2.ensureHttpScheme(content))
                }
                "TEXT", "text" -> jsContent = TEXT.apply {
                    setContent(this, content)
                }
                "IMAGEDATAURI", "imageDataUri" -> jsContent = parseDataUri(content)?.let { data ->
                    IMAGE_DATA_URI.apply {
                        imageData = data
                    }
                }
                "imageUrl", "IMAGEURL" -> jsContent = IMAGE_URL.apply {
                    setContent(this, StringUtils2.ensureHttpScheme(content))
                }
            }
            if (jsContent != null) {
                // An empty filename is stored as null. It is written even when absent, so no
                // filename from an earlier parse of the same constant survives.
                setFilename(jsContent, if (filename.isNullOrEmpty()) null else filename)
                return jsContent
            }
            return null
        }

        fun parseByField(jsonRaw: String): JsContent? {
            if (jsonRaw.isEmpty()) return null
            val json = runCatching { JSONObject(jsonRaw) }.getOrNull() ?: return null
            val url   = json.getStringOrNull("url")
            val text  = json.getStringOrNull("text")
            val imageDataUri  = json.getStringOrNull("imageDataUri")
            val imageUrl = json.getStringOrNull("imageUrl")

            if (url.isNullOrEmpty() && text.isNullOrEmpty() && imageDataUri.isNullOrEmpty() && imageUrl.isNullOrEmpty()) return null

            // Fields are tried in the order url, text, imageDataUri, imageUrl. A non-empty
            // imageDataUri picks its branch, so a malformed data URI returns null even when
            // imageUrl is also set. The filename is always cleared afterwards.
            return when {
                !url.isNullOrEmpty() -> URL.apply { setContent(this, StringUtils2.ensureHttpScheme(url)) }
                !text.isNullOrEmpty() -> TEXT.apply { setContent(this, text) }
                !imageDataUri.isNullOrEmpty() -> parseDataUri(imageDataUri)?.let { data ->
                        IMAGE_DATA_URI.apply { imageData = data }
                    }
                !imageUrl.isNullOrEmpty() -> IMAGE_URL.apply { setContent(this, StringUtils2.ensureHttpScheme(imageUrl)) }
                else -> null
            }?.also { setFilename(it, null) }
        }

        /**
         * Parse a `data:` URI into its mime type and encoded content.
         *
         * Expected format: `data:[mediatype];base64,<payload>`
         */
        private fun parseDataUri(data: String): DecodedUriData? {
            // "data:image/png;base64,abc" yields type "image/png" and payload "abc". The "base64"
            // marker itself is not checked, and a string missing "data:", ";" or "," gives an
            // empty part and so null.
            val contentType = data.substringAfter("data:", "")
                .substringBefore(";", "")
                .takeIf { it.isNotEmpty() }
            val encodedData = data.substringAfter(',', "")
                .takeIf { it.isNotEmpty() }
            if (encodedData.isNullOrEmpty() || contentType.isNullOrEmpty()) return null
            return DecodedUriData(contentType, encodedData)
        }

        private fun setContent(jsContent: JsContent, content: String) {
            jsContent.content = content
        }

        private fun setFilename(jsContent: JsContent, filename: String?) {
            jsContent.filename = filename
        }
    }
}
