/*
 * Runs a builder block that declares path rules, then checks them over this parser at once,
 * returning the first failure or null.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

@Throws(IOException::class, XmlPullParserException::class)
fun XmlPullParser.validatePaths(build: PathRules.() -> Unit): Throwable? {
    return PathRules(this)
        .apply(build)
        .checkRules()
}
