/*
 * Walks an XML pull parser to the end of the document while tracking the path of open elements.
 * Each non-blank text node is handed to every rule registered for that exact path. Rules must be
 * added with addRule before checkRules runs. Afterwards, the first required rule that never
 * matched is returned as an IllegalStateException; otherwise the result is null.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Stack

class PathRules(
    private val xpp: XmlPullParser
) {
    private val rules: MutableList<Rule> = ArrayList()

    @Throws(IOException::class, XmlPullParserException::class)
    fun checkRules(): Throwable? {
        // The stack mirrors element nesting and joins bottom to top, so text inside <a><b> gets
        // the path "/a/b"; namespace prefixes stay in the names.
        val parentStack = Stack<String>()
        while (xpp.eventType != XmlPullParser.END_DOCUMENT) {
            // next() runs before the event is read, so the event current when checkRules starts is
            // never itself processed.
            xpp.next()
            when (xpp.eventType) {
                XmlPullParser.START_TAG -> parentStack.push(xpp.name)
                XmlPullParser.END_TAG -> parentStack.pop()
                XmlPullParser.TEXT -> {
                    val text = xpp.text ?: continue
                    if (text.isBlank()) continue
                    val path = parentStack.joinToString(
                        separator = "/", prefix = "/"
                    )
                    rules.filter { rule -> rule.path == path }
                        .forEach { rule ->
                            rule.deliver(text)
                        }
                }
            }
        }
        // Checked only once the whole document has been read, so a required path may appear
        // anywhere in it.
        rules.firstOrNull { it.required && it.matchCount == 0 }?.let {
            return IllegalStateException("Failed to find path `${it.path}`")
        }
        return null
    }

    fun addRule(path: String, required: Boolean = false, consumer: (String) -> Unit) {
        rules += Rule(path, required, consumer)
    }

    class Rule(
        val path: String,
        val required: Boolean,
        val consumer: (String) -> Unit
    ) {
        /**
         * Counts deliveries and is never reset, so counts carry over if checkRules runs again.
         */
        var matchCount = 0
        fun deliver(value: String) {
            matchCount++
            consumer(value)
        }
    }
}
