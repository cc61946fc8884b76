/*
 * Pretty-prints a JSON string by walking it one character at a time, adding newlines and tab
 * indents around brackets, braces and commas that lie outside string literals. It does not parse
 * or validate the input. It tracks only whether it is inside a quoted string and the previous
 * character, which is enough to spot escaped quotes. formatJson returns "" for null or empty
 * input, and addIndent appends the tabs.
 */
package app.util

object JsonFormatter {

/**
 * Example: {"a":[1,2]} becomes a leading newline, then "{", a tab and "a":[, two tabs and "1,",
 * two tabs and "2", a tab and "]", and finally "}", each on its own line.
 */
fun formatJson(jstr: String?): String? {
    try {
        if (jstr != null && "" != jstr) {
            var currentCharacter: Char
            var before = '\u0000'
            var indentTabCount = 0
            var isInStringNow = false

            val s = jstr.length
            val sb = StringBuilder()
            // The result always starts with a newline.
            sb.append('\n')
            for (i in 0 until s) {
                currentCharacter = jstr[i]
                // character processing
                when (currentCharacter) {
                    '"' -> {
                        // A quote after a backslash is escaped, so it does not open or close a
                        // string.
                        if (before != '\\') {
                            isInStringNow = !isInStringNow
                        }
                        sb.append(currentCharacter)
                    }

                    '[', '{' -> {
                        sb.append(currentCharacter)
                        if (!isInStringNow) {
                            sb.append('\n')
                            indentTabCount++
                            addIndent(sb, indentTabCount)
                        }
                    }

                    ']', '}' -> {
                        if (!isInStringNow) {
                            sb.append('\n')
                            // On unbalanced input this count can go negative; addIndent then
                            // appends nothing.
                            indentTabCount--
                            addIndent(sb, indentTabCount)
                        }
                        sb.append(currentCharacter)
                    }

                    ',' -> {
                        sb.append(currentCharacter)
                        if (before != '\\' && !isInStringNow) {
                            sb.append('\n')
                            addIndent(sb, indentTabCount)
                        }
                    }

                    else -> {
                        sb.append(currentCharacter)
                    }
                }
                // A pair of backslashes resets before. For example, in "a\\" the closing quote
                // that follows the pair is not treated as escaped, so it still ends the string.
                before = if (before == '\\' && currentCharacter == '\\') '\u0000' else currentCharacter
            }
            return sb.toString()
        }
    } catch (e: Exception) {
        LogManager.logger.error("formatJSON error", e)
    }
    // Reached for null or empty input and after any exception.
    return ""
}

/**
 * An indent of zero or less appends nothing, because the range is empty.
 */
fun addIndent(sb: StringBuilder, indent: Int) {
    try {
        for (i in 0 until indent) {
            sb.append('\t')
        }
    } catch (e: Exception) {
        LogManager.logger.error("addIndentBlank error", e)
    }
}
}
