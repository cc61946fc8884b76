package util

/**
 * Text helpers of the NELO2 data types.
 */
object StringUtils {
    /**
     * The text, or the default when it is null or empty.
     */
    @JvmStatic
    fun orDefault(text: String?, defaultText: String): String = if (text.isNullOrEmpty()) defaultText else text
}
