package co.valmetro.evlera.base.android.util

import java.util.regex.Pattern

open class BaseDebugTree(
    private val minPriority: Int,
    private val tagPrefix: String = ""
) : y30.b_2.a_2() {

    private val classNamePattern = Pattern.compile("(\\\$\\d+)+$")
    private val maxTagLength = 23
    override fun D(element: StackTraceElement): String? {
        val ignoreClassNames = listOf(
            y30.b_2::class.java.name,
            y30.b_2.b_3::class.java.name,
            y30.b_2.c_2::class.java.name,
            y30.b_2.a_2::class.java.name,
            LoggerImpl::class.java.name,
            BaseDebugTree::class.java.name,
            LoggerWrapper::class.java.name
        )
        return Throwable().stackTrace.first {
            it.className !in ignoreClassNames
        }.let { element ->
            var tag = element.className.let { element ->
                val m = classNamePattern.matcher(element)
                if (m.find()) m.replaceAll("") else element
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1)
            if (tagPrefix.isNotEmpty()) {
                tag = "$tagPrefix-$tag"
            }
            tag = "$tag.${element.methodName}(${element.lineNumber})"
            tag
        }
    }

    override fun o(tag: String?, priority: Int): Boolean {
        return priority >= minPriority
    }
}
