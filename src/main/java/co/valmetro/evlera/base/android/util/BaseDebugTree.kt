/*
 * A Timber debug tree that drops messages below a minimum priority and tags each kept message with
 * the calling class, method and line. The tag comes from the first stack frame outside Timber and
 * outside the logging wrappers listed in ignoreClassNames.
 */
package co.valmetro.evlera.base.android.util

import java.util.regex.Pattern

open class BaseDebugTree(
    private val minPriority: Int,
    private val tagPrefix: String = ""
) : timber.log.Timber.DebugTree() {

    private val classNamePattern = Pattern.compile("(\\\$\\d+)+$")
    private val maxTagLength = 23
    override fun createStackElementTag(element: StackTraceElement): String? {
        val ignoreClassNames = listOf(
            timber.log.Timber::class.java.name,
            timber.log.Timber.Forest::class.java.name,
            timber.log.Timber.Tree::class.java.name,
            timber.log.Timber.DebugTree::class.java.name,
            LoggerImpl::class.java.name,
            BaseDebugTree::class.java.name,
            LoggingTrampoline::class.java.name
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

    /**
     * Only the priority decides, and the tag is ignored.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= minPriority
    }
}
