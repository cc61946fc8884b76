package app.datauri

/**
 * Decoded content of a data URI.
 *
 * @property mimeType MIME type of the data
 * @property rawData Raw data of the URI
 */
data class DecodedUriData(
    val mimeType: String,
    val rawData: String
)
