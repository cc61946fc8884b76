/*
 * Builds a short, comma-joined caller trace from the current stack, showing each frame as its
 * simple class name, method and line.
 */
@file:JvmName("LoggerImplKt")

package co.valmetro.evlera.base.android.util

import java.util.regex.Pattern
import kotlin.math.min

/**
 * Upper bound on frames; a larger depth is clamped to 8.
 */
private const val MAX_STACK_DEPTH = 8

// Matches trailing anonymous-class suffixes such as "$1$2"
private val CLASS_SUFFIX_PATTERN: Pattern = Pattern.compile("(\\$\\d+)+\$")

// Frames of this file are left out of the trace
fun callerTrace(depth: Int = 2): String {
    // The filter drops frames whose class is this file's facade, which removes callerTrace itself,
    // so the trace starts at its caller.
    return Throwable().stackTrace
        .filterNot { it.className == "co.valmetro.evlera.base.android.util.LoggerImplKt" }
        .take(min(depth, MAX_STACK_DEPTH))
        .formatStackTrace()
}

fun List<StackTraceElement>.formatStackTrace(): String {
    if (isEmpty()) {
        return ""
    }

    return arrayListOf<String>().apply {
        for (it in this@formatStackTrace) {
            val className = it.className.let {
                CLASS_SUFFIX_PATTERN.matcher(it).let { matcher ->
                    if (matcher.find()) matcher.replaceAll("") else it
                }
            }
            val shortenClassName = className.substring(className.lastIndexOf('.') + 1)
            add("$shortenClassName.${it.methodName}(${it.lineNumber})")
        }
    }.joinToString(", ")
}
