/*
 * Small helpers over XmlPullParser for event checks, attribute lookup that ignores namespace
 * prefixes, text reading and subtree skipping. readText and skipSubtree advance the parser and
 * expect it to sit on the relevant start tag. The other functions only inspect the current event.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/*
    common utils
 */
object XmlPullParserUtils {

    /**
     * Compares against the local part of each attribute name, so "xlink:href" matches "href"; the
     * first matching attribute wins.
     */
    fun findAttribute(xpp: XmlPullParser, attributeName: String): String? {
        for (i in 0 until xpp.attributeCount) {
            if (stripPrefix(xpp.getAttributeName(i)) == attributeName) {
                return xpp.getAttributeValue(i)
            }
        }
        return null
    }

    @Throws(XmlPullParserException::class)
    fun isEndTag(xpp: XmlPullParser): Boolean = xpp.eventType == XmlPullParser.END_TAG

    @Throws(XmlPullParserException::class)
    fun isEndTagNamed(xpp: XmlPullParser, name: String): Boolean =
        (isEndTag(xpp) && xpp.name == name)

    @Throws(XmlPullParserException::class)
    fun isStartTag(xpp: XmlPullParser): Boolean = xpp.eventType == XmlPullParser.START_TAG

    @Throws(XmlPullParserException::class)
    fun isStartTagNamed(xpp: XmlPullParser, name: String): Boolean =
        isStartTag(xpp) && xpp.name == name

    @Throws(XmlPullParserException::class)
    fun isStartTagWithLocalName(xpp: XmlPullParser, name: String): Boolean =
        isStartTag(xpp) && stripPrefix(xpp.name) == name

    /**
     * Expects the parser on the start tag of label. Returns the last text node seen before
     * </label>, skipping nested elements, or "" if there is none.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun readText(xpp: XmlPullParser, label: String): String? {
        var result = ""
        do {
            xpp.next()
            if (xpp.eventType == XmlPullParser.TEXT) {
                result = xpp.text
            } else {
                // Skipping leaves the parser on the nested element's end tag, which the loop
                // condition then tests against label.
                skipSubtree(xpp)
            }
        } while (!isEndTagNamed(xpp, label))
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun skipSubtree(parser: XmlPullParser) {
        // Does nothing unless on a start tag; otherwise it leaves the parser on the matching end
        // tag.
        if (parser.eventType != XmlPullParser.START_TAG) {
            return
        }
        // Depth counts open elements. Starting on <a> in <a><b/></a>, b's start raises it to 2,
        // b's end brings it back to 1, and </a> gives 0.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    /**
     * Returns the text after the first ':', or the name unchanged if there is none.
     */
    private fun stripPrefix(name: String): String {
        val nameIndex = name.indexOf(':')
        return if (nameIndex != -1) name.substring(nameIndex + 1) else name
    }
}
