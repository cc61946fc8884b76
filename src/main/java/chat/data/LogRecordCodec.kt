/*
 * Turns a log entry into one semicolon-separated line and reads its fields back. format writes the
 * time in milliseconds, a level letter, the tag and the message, escaping semicolons in the
 * message only. splitFields cuts a line into fields, and each parse function takes one field by
 * position, with parseMessage undoing the escape. Levels map to single letters and back through
 * levelName and parseLevel.
 */
package chat.data

import java.util.ArrayList
import java.util.Date

object LogRecordCodec {

    const val DELIMITER = ';'

    const val DELIMITER_STRING = ";"

    const val ESCAPE_CHAR = '\\'

    const val ESCAPED_DELIMITER = "\\;"

    fun format(level: Int, tag: String, message: String): String {
        val currentMillis = System.currentTimeMillis()
        // Example: level INFO (4), tag Net and message a;b at 1000 ms give 1000;I;Net;a\;b. The
        // tag is not escaped, so it must not contain ';' for the fields to split back in place.
        return currentMillis.toString() +
                DELIMITER_STRING +
                levelName(level) +
                DELIMITER_STRING +
                tag +
                DELIMITER_STRING +
                message.replace(
                    DELIMITER_STRING,
                    ESCAPED_DELIMITER
                )
    }

    fun parseTimestamp(stringArray: Array<String>): Date {
        require(stringArray.isNotEmpty())
        // A non-numeric first field makes toLong throw NumberFormatException.
        val loggingTime = stringArray[0].toLong()
        return Date(loggingTime)
    }

    fun parseMessage(stringArray: Array<String>): String {
        // An empty message gives an empty fourth field, since splitFields keeps an empty
        // trailing field.
        require(stringArray.size >= 4)
        return stringArray[3].replace(ESCAPED_DELIMITER, DELIMITER_STRING)
    }

    fun parseLevel(stringArray: Array<String>): Int {
        require(stringArray.size >= 2)
        // Letters not listed, including the U that levelName writes for LEVEL_ALWAYS, map to 0, so
        // that level does not survive a round trip.
        return when (stringArray[1]) {
            "V" -> ChatLogger.LEVEL_VERBOSE
            "D" -> ChatLogger.LEVEL_DEBUG
            "I" -> ChatLogger.LEVEL_INFO
            "W" -> ChatLogger.LEVEL_WARN
            "E" -> ChatLogger.LEVEL_ERROR
            "A" -> ChatLogger.LEVEL_ASSERT
            else -> 0
        }
    }

    fun parseTag(stringArray: Array<String>): String {
        require(stringArray.size >= 3)
        return stringArray[2]
    }

    // Splits on delimiters that are not escaped; an escaped character stays in its field together with the escape.
    fun splitFields(logString: String): Array<String> {
        val buffer = StringBuilder()
        val list: MutableList<String> = ArrayList<String>()
        val length = logString.length
        // Stays 0 or 1: an escape character sets it so that the next character is copied without
        // being tested as a delimiter.
        var escaped = 0
        for (i in 0 until length) {
            val c = logString[i]
            if (escaped == 0) {
                if (c == ESCAPE_CHAR) {
                    ++escaped
                    buffer.append(c)
                } else if (c == DELIMITER) {
                    val field = buffer.toString()
                    list.add(field)
                    buffer.setLength(0)
                } else {
                    buffer.append(c)
                }
            } else {
                buffer.append(c)
                --escaped
            }
        }
        // A trailing delimiter yields an empty last field: "a;b;" splits into [a, b, ""].
        if (buffer.length != 0 || list.isNotEmpty()) {
            val lastField = buffer.toString()
            list.add(lastField)
        }

        // Example: 1000;I;Net;a\;b gives [1000, I, Net, a\;b], and an empty input gives an empty
        // array.
        return list.toTypedArray()
    }

    /**
     * Any value outside VERBOSE to ASSERT, such as LEVEL_ALWAYS (8), becomes U.
     */
    fun levelName(level: Int): String {
        return when (level) {
            ChatLogger.LEVEL_VERBOSE -> "V"
            ChatLogger.LEVEL_DEBUG -> "D"
            ChatLogger.LEVEL_INFO -> "I"
            ChatLogger.LEVEL_WARN -> "W"
            ChatLogger.LEVEL_ERROR -> "E"
            ChatLogger.LEVEL_ASSERT -> "A"
            else -> "U"
        }
    }

}
