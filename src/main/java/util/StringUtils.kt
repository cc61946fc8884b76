package util

import java.util.UUID

/**
 * Text helpers of the NELO2 client and its data types.
 */
object StringUtils {
    /**
     * The text, or the default when it is null or empty.
     */
    @JvmStatic
    fun orDefault(text: String?, defaultText: String): String = if (text.isNullOrEmpty()) defaultText else text

    @JvmStatic
    fun defaultIfEmpty(text: String?, defaultText: String): String = orDefault(text, defaultText)

    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isAlphanumeric(c: Char): Boolean = c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9'

    /**
     * The UUID's text with the given separator between its groups ("" joins them).
     */
    @JvmStatic
    fun fromUuid(uuid: UUID, separator: String): String = uuid.toString().replace("-", separator)
}
