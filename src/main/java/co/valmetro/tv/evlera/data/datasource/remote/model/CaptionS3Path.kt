/*
 * Links a language code to a caption file path, both kept as plain strings.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class CaptionS3Path(
    val languageCode: String? = "",
    val captionFilePath: String? = ""
) : Serializable
