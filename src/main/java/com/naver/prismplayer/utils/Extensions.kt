/*
 * Collects top-level helpers for walking and measuring Android view trees, building and trimming
 * strings, URIs, JSON and XML, hex-dumping and gzip-plus-Base64 coding of bytes and streams,
 * converting times and sizes, and starting services without throwing. The view-offset helpers
 * share one scratch array, zeroOffset, which is used only on the main thread; other threads get a
 * fresh array for each call. computeOffset resets that buffer before accumulateOffset adds to it,
 * and getWindowOffset copies one result out before the second location overwrites it. Most other
 * helpers are stateless and only read their receiver.
 */
@file:JvmName("Extensions")

package com.naver.prismplayer.utils

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import com.naver.prismplayer.videoadvertise.VideoAdController
import androidx.media3.common.util.UriUtil
import androidx.core.content.ContextCompat
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The result can be maxLength + 3 characters long: a 25-character string with the default gives
 * its first 20 characters plus "...".
 */
fun String.ellipsize(maxLength: Int = 20) =
    if (length > maxLength) take(maxLength) + "..." else this

/**
 * Writes the most significant byte first, and toByte keeps only the low 8 bits of each shift, so
 * 0x01020304 gives [1, 2, 3, 4]. readBigEndianInt reverses it.
 */
fun Int.intToBytesBE(): ByteArray {
    return byteArrayOf(
        (this shr 24).toByte(),
        (this shr 16).toByte(),
        (this shr 8).toByte(),
        this.toByte()
    )
}

/**
 * Reads only the first four bytes and needs at least four. The first byte is not masked because
 * shl 24 pushes its sign bits out, so [0xff, 0, 0, 1] gives 0xff000001.
 */
fun ByteArray.readBigEndianInt(): Int {
    return (this[0].toInt() shl 24) or (this[1].toInt().and(0xff) shl 16) or
            (this[2].toInt().and(0xff) shl 8) or (this[3].toInt().and(0xff))
}

fun String.startsAndEndsWith(prefix: String, suffix: String): Boolean {
    return startsWith(prefix) && endsWith(suffix)
}

/**
 * Matching is exact and case-sensitive against each constant's name. A string that names no
 * constant gives null, as null input does.
 */
inline fun <reified T : Enum<T>> enumValueOrNull(str: String?): T? {
    if (str == null) return null
    return T::class.java.enumConstants?.find {
        it.name == str
    }
}

fun File.fileToUri(): Uri = Uri.fromFile(this)

/**
 * The predicate is applied only to non-directories, and directories themselves are never returned.
 * The fold starts from a null accumulator and creates a list only when some child yields matches,
 * so an unreadable directory (listFiles null) and one without matches both end in emptyList.
 */
fun File.listFilesRecursively(predicate: (File) -> Boolean): List<File> {
    return if (isDirectory) {
        listFiles()?.let { files ->
            files.fold<File, MutableList<File>?>(null) { l, file ->
                val result = file.listFilesRecursively(predicate)
                if (result.isNotEmpty()) (l ?: mutableListOf()).apply {
                    addAll(result)
                }
                else l
            }
        } ?: emptyList()
    }
    else if (predicate(this)) listOf(this) else emptyList()
}

fun String.parseTrimmedUri(): Uri {
    return Uri.parse(this.trim())
}

/**
 * The search starts at the parent, never at this view, and stops at the first ancestor that
 * passes. It returns null once the parent chain reaches something that is not a ViewGroup.
 */
fun View.findParentGroup(predicate: (ViewGroup) -> Boolean): ViewGroup? {
    var current = this
    do {
        current = current.parent as? ViewGroup ?: return null
    } while (!predicate(current))
    return current
}

/**
 * Blank lines are dropped and the kept lines are trimmed, so "  a \n\n b" gives "a\nb".
 */
fun String.trimLines(separator: String = "\n"): String {
    return this.lines()
        .filterNot(String::isBlank)
        .joinToString(separator) {
            it.trim()
        }
}

/**
 * Returns the nearest ancestor that is an instance of clazz. The cast matches because the
 * predicate already tested isInstance.
 */
fun <T : ViewGroup> View.findParentOfType(clazz: Class<T>): T? {
    return findParentGroup(clazz::isInstance) as? T
}

/**
 * Depth-first in child order, testing this view before its children, so the first match in that
 * order wins.
 */
fun View.findDescendant(predicate: (View) -> Boolean): View? {
    if (predicate(this)) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i)?.findDescendant(predicate)
                ?.let { return it }
        }
    }
    return null
}

fun String.toUpperCaseUs(): String = uppercase(Locale.US)

/**
 * This view itself is included, so a receiver of type T is returned as is.
 */
fun <T : View> View.findViewOfType(clazz: Class<T>): T? {
    return findDescendant { clazz.isInstance(it) } as? T
}

/**
 * Pre-order walk: the action sees a group before any of its children, and it also sees this view.
 */
fun View.forEachDescendant(action: (View) -> Unit) {
    action.invoke(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i)?.forEachDescendant(action)
        }
    }
}

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    val count = childCount
    for (i in 0 until count) {
        getChildAt(i)?.let(action)
    }
}

/**
 * Copies the items into a list once so that neighbours are looked up by index. The first item gets
 * a null previous and the last gets a null next.
 */
inline fun <T> Iterable<T>.forEachWithNeighbors(
    action: (idx: Int, item: T, previous: T?, next: T?) -> Unit
) {
    val list = this.toList()
    list.forEachIndexed { idx, it ->
        action(idx, it, list.getOrNull(idx - 1), list.getOrNull(idx + 1))
    }
}

/**
 * Each elementAtOrNull call iterates the sequence again from its start, so the sequence must allow
 * repeated iteration and the cost grows quadratically. elementAtOrNull returns null for index -1.
 */
inline fun <T> Sequence<T>.forEachWithNeighbors(
    action: (idx: Int, item: T, previous: T?, next: T?) -> Unit
) {
    forEachIndexed { idx, it ->
        action(idx, it, elementAtOrNull(idx - 1), elementAtOrNull(idx + 1))
    }
}

fun View.forEachDescendantGroup(action: (ViewGroup) -> Unit) =
    forEachDescendant { view ->
        if (view is ViewGroup) {
            action(view)
        }
    }

/**
 * Returns a new list snapshot of the direct children. A view that is not a group, or a group with
 * no children, gives an empty list.
 */
fun View.getChildren(): List<View> {
    return (this as? ViewGroup)?.takeIf { parent -> parent.childCount > 0 }
        ?.let { parent ->
            mutableListOf<View>().apply {
                parent.forEachChild { add(it) }
            }
        } ?: emptyList()
}

/**
 * String representation of [Locale].
 *
 * It differs from the [Locale.toString] that non-regional [Locale] returns the
 * language only(i.e. it does not append tailing '_')
 *
 * @return result string representation
 */
fun Locale.localeToString(): String {
    val country = country
    return StringBuilder().apply {
        append(language)
        // Locale("en", "US") gives "en_US", while Locale("ko") gives just "ko".
        if (country.isNotEmpty()) {
            append('_')
            append(country)
        }
    }.toString()
}

/**
 * Counts this view together with all of its descendants.
 */
fun View.countViewTree(): Int {
    // For example, a group holding two leaf views counts 3.
    var count = 1
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            count += getChildAt(i).countViewTree()
        }
    }
    return count
}

/**
 * Returns this controller when hasFlag accepts the value and null otherwise, the same test that
 * filterAdType makes.
 */
fun VideoAdController.takeIfContains(value: Int): VideoAdController? =
    if (!hasFlag(value)) null else this

/**
 * Shared scratch buffer for main-thread offset calls. Every use overwrites it, so after a call it
 * holds the last result rather than zeros.
 */
@JvmField
val zeroOffset = IntArray(2)

fun View.getOffsetFrom(parent: View): Point {
    return Point().also { point ->
        computeOffset(parent, point)
    }
}

/**
 * Sums left and top from this view up to parent, so the result is in parent's coordinates, and
 * scroll and translation are not counted. A view at left 10 inside a group at left 5 inside parent
 * gives x = 15. If parent is not an ancestor, the walk goes up to the root.
 */
fun View.computeOffset(parent: View, offset: Point) {
    val buffer = if (Looper.myLooper() == Looper.getMainLooper()) {
        zeroOffset
    } else {
        // bug prone; do not pass this buffer outside of this function
        IntArray(2)
    }
    // default values
    with(buffer) {
        // The reset is needed because the main-thread buffer still holds the previous result.
        this[0] = 0; this[1] = 0
    }
    accumulateOffset(this, parent, buffer)
    with(buffer) {
        offset.set(this[0], this[1])
    }
}

/**
 * Recurses up to the target first and adds on the way back. Because the walk returns as soon as
 * view equals target, the target's own left and top are never added.
 */
private fun accumulateOffset(
    view: View,
    target: View,
    offset: IntArray
) {
    if (view == target) return
    (view.parent as? ViewGroup)?.let { parent ->
        accumulateOffset(parent, target, offset)
    }
    offset[0] += view.left
    offset[1] += view.top
}

fun View.getParentViewGroup(): ViewGroup? {
    return parent as? ViewGroup
}

fun View.getSiblings(): List<View> {
    return getParentViewGroup()?.let { parent ->
        parent.getChildren().filter { it != this }
    } ?: emptyList()
}

/**
 * Each line produced by hexDumpLines ends with '\n'.
 */
fun ByteArray.hexDump(length: Int = size, bytesPerLine: Int = 16): String {
    val sb = StringBuilder()
    hexDumpLines(length, bytesPerLine) { line ->
        sb.append(line).append('\n')
    }
    return sb.toString()
}

/**
 * Each line is an 8-digit hex offset, then bytesPerLine columns of " %02x" (negative bytes print
 * as ff and the like), padded with three spaces past the data, then a space and an ASCII column.
 * With length 20 and 16 per line you get offsets 00000000 and 00000010, and the second line has 4
 * bytes and 12 blank columns. length must not exceed size.
 */
fun ByteArray.hexDumpLines(
    length: Int = size,
    bytesPerLine: Int = 16,
    printLine: (String) -> Unit
) {
    val line = StringBuilder()
    for (lineOffset in 0 until length step bytesPerLine) {
        line.clear()
        val lineLength = length.minus(lineOffset).coerceAtMost(bytesPerLine)
        line.append(String.format("%08x ", lineOffset))
        for (i in 0 until bytesPerLine) {
            if (i < lineLength) {
                line.append(String.format(" %02x", this[i + lineOffset]))
            } else {
                line.append("   ")
            }
        }
        line.append(' ')
        for (i in 0 until lineLength) {
            val byte = this[i + lineOffset]
            line.append(
                if (byte.toInt() in 0x20..0x7e) {
                    byte.toChar()
                } else {
                    '.'
                }
            )
        }
        printLine(line.toString())
    }
}

/**
 * The standard alphabet plus the '=' padding character, built once on first use.
 */
val base64Chars: Set<Char> by lazy {
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray().toSet()
}

/**
 * Only the characters are checked, not the length or where padding sits. An empty string passes,
 * while '-', '_' and line breaks fail.
 */
fun String.isBase64() = all { ch -> ch in base64Chars }

fun isNullOrEqualTo(str1: String?, str2: String) = (str1 == null || str1 == str2)

/**
 * True for null or for the literal text "null".
 */
fun isNullString(str: String?) = isNullOrEqualTo(str, "null")

/**
 * Holds 0x21 to 0x7e; the space character is not in it.
 */
const val printableChars =
    "!\"#\$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"

fun isPrintableAscii(char: Char) = char in printableChars

/**
 * Code points above 0xffff are always false. Below that, only characters in printableChars pass,
 * so space and non-ASCII characters are false.
 */
fun isPrintableCodePoint(codePoint: Int): Boolean {
    return when (codePoint) {
        in 0..0xffff -> isPrintableAscii(codePoint.toChar())
        // invalid code point
        else -> false
    }
}

/**
 * Null values are skipped and the rest go through toString, so "n" to 3 appends n=3.
 */
fun Uri.Builder.appendQueries(vararg queries: Pair<String, Any?>): Uri.Builder {
    return apply {
        queries.forEach { (name, value) ->
            appendNonNullQuery(name, value?.toString())
        }
    }
}

fun Uri.Builder.appendNonNullQuery(key: String, value: String?): Uri.Builder =
    apply {
        value?.let {
            appendQueryParameter(key, it)
        }
    }

/**
 * "a/b/c" gives "c", "a/" gives "", and a string with no slash comes back unchanged.
 */
fun String.substringAfterLastSlash(): String {
    var pos = lastIndexOf('/')
    if (pos < 0) return this
    return substring(pos + 1)
}

/**
 * The empty string is returned as is. Otherwise the UTF-8 bytes are gzipped and Base64-encoded
 * with flags.
 */
fun String.compressToBase64(flags: Int = Base64.NO_WRAP): String {
    with(this) {
        if (length == 0) return@compressToBase64 this
        val os = ByteArrayOutputStream()
        val gos = GZIPOutputStream(os)
        gos.write(toByteArray())
        // Closing writes the gzip trailer, so it must come before os.toByteArray().
        gos.close()
        return Base64.encodeToString(os.toByteArray(), flags)
    }
}

/**
 * With checkBase64 left false, characters are checked by isBase64 and anything else throws
 * IllegalArgumentException; passing true skips that check. flags must match the encoding side. Bad
 * padding, or data that is not gzip, throws. The result is read as UTF-8.
 */
fun String.decompressFromBase64(
    checkBase64: Boolean = false,
    flags: Int = Base64.NO_WRAP
): String {
    if (!checkBase64 && !isBase64()) throw IllegalArgumentException("Base64 only")
    val compressed = Base64.decode(this, flags)

    val os = ByteArrayInputStream(compressed)
    val gos = GZIPInputStream(os)
    val string = gos.readString()
    gos.close()
    return string
}

/**
 * Copies in 4096-byte chunks until read returns -1. The stream is not closed here.
 */
@Throws(IOException::class)
fun InputStream.readAllBytes(): ByteArray {
    val byteArray = ByteArray(4096)
    val outputStream = ByteArrayOutputStream()
    var read = read(byteArray)
    while (read != -1) {
        outputStream.write(byteArray, 0, read)
        read = read(byteArray)
    }
    return outputStream.toByteArray()
}

@Throws(IOException::class)
fun InputStream.readString(): String =
    String(readAllBytes(), Charsets.UTF_8)

/**
 * Text bracketed by {} or [] is parsed and written back in compact form, and invalid content
 * throws JSONException. Anything else is returned trimmed.
 */
fun String.normalizeJson(): String {
    val str = this.trim()
    return when {
        str.startsWith('{') && str.endsWith('}') -> JSONObject(this).toString()
        str.startsWith('[') && str.endsWith(']') -> JSONArray(this).toString()
        else -> str
    }
}

fun Uri.Builder.appendQuery(query: Pair<String, Any?>): Uri.Builder {
    return appendNonNullQuery(query.first, query.second?.toString())
}

/**
 * Each remaining name is added back once with getQueryParameter's first value, so a repeated
 * parameter such as a=1&a=2 comes back as a=1.
 */
fun Uri.removeQueryParameters(vararg names: String): Uri {
    val list = queryParameterNames.map {
        Pair(it, getQueryParameter(it))
    }
    val builder = buildUpon().clearQuery()
    list.forEach {
        if (!names.contains(it.first)) {
            builder.appendQueryParameter(it.first, it.second)
        }
    }
    return builder.build()
}

/**
 * Gives the position of view relative to this one. The common-parent path uses layout offsets and
 * falls back to window coordinates when the views share no parent.
 */
fun View.getRelativeOffset(view: View, viaCommonParent: Boolean = false): Point {
    return when {
        viaCommonParent -> getOffsetViaCommonParent(view) ?: getWindowOffset(view)
        else -> getWindowOffset(view)
    }
}

/**
 * An absolute receiver stays as it is; a relative one is resolved against referenceUri.
 */
fun Uri.resolveUri(referenceUri: Uri): Uri = UriUtil.resolveToUri(toString(), referenceUri.toString())

/**
 * True for the view itself as well as for any descendant.
 */
fun View.containsDescendant(view: View): Boolean {
    if (this == view) return true

    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt.containsDescendant(view)) return true
        }
    }
    return false
}

/**
 * Euclid's algorithm leaves the greatest common divisor in x: (1920, 1080) gives 120 and then (16,
 * 9). A (0, 0) pair leaves x at 0, and the division throws ArithmeticException.
 */
fun Pair<Int, Int>.reduceRatio(): Pair<Int, Int> {
    var (x, y) = this
    while (y != 0) {
        val remainder = x % y
        x = y
        y = remainder
    }
    return Pair(this.first / x, this.second / x)
}

/**
 * Returns anotherView's offset minus this view's, both measured in the common parent: this at (10,
 * 0) and the other at (30, 5) give (20, 5). That matches the sign used by getWindowOffset.
 */
private fun View.getOffsetViaCommonParent(anotherView: View): Point? {
    val commonParent = findLeastCommonParent(anotherView) ?: return null
    return Point().apply {
        computeOffset(commonParent, this)
        // x and y must be saved here because the second computeOffset overwrites this same Point.
        val x = x
        val y = y
        anotherView.computeOffset(commonParent, this)
        set(this.x - x, this.y - y)
    }
}

fun String.resolveUrlString(referenceUri: String) =
    UriUtil.resolveToUri(this, referenceUri).toString()

/**
 * anotherView is read first and copied into ax and ay, because the second getLocationInWindow
 * overwrites the same buffer.
 */
private fun View.getWindowOffset(anotherView: View): Point {
    val buffer = getOffsetBuffer()
    anotherView.getLocationInWindow(buffer)
    val ax = buffer[0]
    val ay = buffer[1]
    getLocationInWindow(buffer)
    return Point(ax - buffer[0], ay - buffer[1])
}

/**
 * Only main-thread callers share zeroOffset; calls from any other thread each get a new array.
 */
private fun getOffsetBuffer() = if (Looper.myLooper() == Looper.getMainLooper()) {
    zeroOffset
} else {
    // bug prone; do not pass this buffer outside of this function
    intArrayOf(0, 0)
}

/**
 * Walks this view's ancestors-or-self from the bottom up and returns the first one that is also an
 * ancestor-or-self of view, so it can be this view itself. A result that is not a ViewGroup gives
 * null.
 */
fun View.findLeastCommonParent(view: View): ViewGroup? {
    return findAncestorOrSelf(this) { parent ->
        findAncestorOrSelf(view) {
            parent == it
        } != null
    } as? ViewGroup
}

private fun findAncestorOrSelf(view: View, predicate: (View) -> Boolean): View? {
    var current = view
    // The start view itself is tested first, and the walk stops at the first ancestor that is
    // not a View.
    while (true) {
        if (predicate(current)) return current
        current = current.parent as? View ?: return null
    }
    return null
}

/**
 * Only JSON objects are indented by 2. Arrays and invalid text throw inside and come back
 * unchanged.
 */
fun prettyPrintJson(json: String): String {
    return try {
        JSONObject(json).toString(2)
    } catch (e: Exception) {
        json
    }
}

/**
 * The indent depends on the parser's depth, so the root tag already gets one indent and text gets
 * one more than its element. A single attribute stays inline. Several attributes stay inline when
 * the sum of name length + value length + 2 is under 80; otherwise each goes on its own line, with
 * '>' on a separate line. Comments and processing instructions are not reported by next(), so they
 * are dropped.
 */
fun prettyPrintXml(xml: String, indent: String = "  "): String {
    val parser = XmlPullParserFactory.newInstance().newPullParser()
    parser.setInput(StringReader(xml))
    val builder = StringBuilder()
    while (parser.eventType != XmlPullParser.END_DOCUMENT) {
        when (val eventType = parser.next()) {
            XmlPullParser.START_TAG -> {
                builder.append(indent.repeat(parser.depth))
                builder.append("<" + parser.name)
                when (parser.attributeCount) {
                    0 -> builder.append(">").append('\n')
                    1 -> builder.append(" ${parser.getAttributeName(0)}=\"${parser.getAttributeValue(0)}\">")
                        .append('\n')
                    else -> {
                        var totalLength = 0
                        for (i in 0 until parser.attributeCount) {
                            totalLength += parser.getAttributeName(i).length +
                                    parser.getAttributeValue(i).length + 2
                        }
                        if (totalLength < 80) {
                            for (i in 0 until parser.attributeCount) {
                                val name = parser.getAttributeName(i)
                                val value = parser.getAttributeValue(i)
                                builder.append(" $name=\"$value\"")
                            }
                            builder.append(">").append('\n')
                        } else {
                            builder.append('\n')
                            for (i in 0 until parser.attributeCount) {
                                val name = parser.getAttributeName(i)
                                val value = parser.getAttributeValue(i)
                                builder.append(indent.repeat(parser.depth + 1))
                                    .append("$name=\"$value\"")
                                    .append('\n')
                            }
                            builder.append(indent.repeat(parser.depth))
                                .append(">").append('\n')
                        }
                    }
                }
            }
            XmlPullParser.END_TAG -> {
                builder.append(indent.repeat(parser.depth))
                builder.append("</" + parser.name + ">")
                builder.append('\n')
            }
            XmlPullParser.TEXT -> {
                builder.append(indent.repeat(parser.depth + 1))
                    .append(parser.text)
                    .append('\n')
            }
        }
    }
    return builder.toString()
}

fun String.toLowerCaseUs(): String = lowercase(Locale.US)

/**
 * Int arithmetic: megabytesToBytes(2048) reaches 2^31 and wraps to Int.MIN_VALUE.
 */
fun kilobytesToBytes(kilobytes: Int) = kilobytes * 1024

fun megabytesToBytes(megabytes: Int) = kilobytesToBytes(megabytes) * 1024

/**
 * Similar to `minBy` but returns a selector extractee.
 */
inline fun <T, R : Comparable<R>> Iterable<T>.minByPair(selector: (T) -> R): Pair<T, R>? {
    // Null for an empty iterable. The strict comparison keeps the first of equal minima, so ["aa",
    // "b", "c"] by length gives ("b", 1).
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    var minElem = iterator.next()
    var minValue = selector(minElem)

    while (iterator.hasNext()) {
        val e = iterator.next()
        val v = selector(e)
        if (minValue > v) {
            minElem = e
            minValue = v
        }
    }
    return minElem?.let { it to minValue }
}

fun AtomicBoolean.isFalse(): Boolean = get().not()

fun Uri.buildUri(block: Uri.Builder.() -> Unit) =
    this.buildUpon().apply(block).build()

/**
 * Checks only the first length bytes. The decoder reports malformed input by throwing, and that,
 * like a length beyond size, ends in false.
 */
fun ByteArray.isValidUtf8(length: Int = size): Boolean {
    return Charset.forName("UTF-8").newDecoder()
        .runCatching {
            decode(ByteBuffer.wrap(this@isValidUtf8, 0, length))
            true
        }
        .getOrDefault(false)
}

/**
 * runCatching catches any Throwable from close, not just IOException.
 */
fun Closeable.closeQuietly() {
    runCatching {
        close()
    }
}

fun <T> selectByCondition(condition: Boolean, ifTrue: T, ifFalse: T) = if (condition) {
    ifTrue
} else {
    ifFalse
}

/**
 * Returns false when no service matches the intent or when starting throws. ContextCompat picks
 * startForegroundService on API 26 and later and startService before that.
 */
fun Context.startForegroundServiceSafely(intent: Intent): Boolean {
    if (packageManager.queryIntentServices(intent, 0).size == 0) {
        return false
    }
    return runCatching {
        ContextCompat.startForegroundService(this, intent)
    }.isSuccess
}

fun Context.startServiceSafely(intent: Intent): Boolean {
    if (packageManager.queryIntentServices(intent, 0).size == 0) {
        return false
    }
    return runCatching {
        // The ComponentName that startService returns is ignored, so any call that does not throw
        // counts as success.
        startService(intent)
    }.isSuccess
}

/**
 * Each marker is optional: a missing begin keeps the start and a missing end keeps the rest. end
 * is searched only after begin. "a[b]c" with "[" and "]" gives "b", or "[b" with excludeBegin
 * false.
 */
fun String.substringBetween(
    begin: String,
    end: String,
    excludeBegin: Boolean = true,
    excludeEnd: Boolean = true
): String {
    var str = this

    val beginIndex = str.indexOf(begin)
    if (beginIndex >= 0) {
        str = if (excludeBegin) str.substring(beginIndex + begin.length) else str.substring(beginIndex)
    }

    val endIndex = str.indexOf(end)
    if (endIndex >= 0) {
        str = if (excludeEnd) str.substring(0, endIndex) else str.substring(0, endIndex + end.length)
    }

    return str
}

/**
 * Only the empty string becomes null; " " is kept.
 */
fun String.emptyToNull(): String? = takeUnless { it.isEmpty() }

/**
 * Null input, or any exception while parsing, gives Uri.EMPTY.
 */
fun parseUriOrEmpty(uri: String?): Uri {
    return runCatching {
        uri?.parseTrimmedUri() ?: Uri.EMPTY
    }.getOrDefault(Uri.EMPTY)
}

/**
 * Truncates toward zero, so 1.9999 gives 1999.
 */
fun secondsToMillis(seconds: Double): Int = (seconds * 1_000).toInt()

/**
 * Overflows Int for more than 2147483 seconds.
 */
fun secondsToMillis(seconds: Int): Int = seconds * 1_000

fun millisToSeconds(millis: Int): Double = millis / 1_000.0

/**
 * This controller when it loads the ads of the given type flag ([VideoAdController.FLAG_FIRST],
 * ...), else null.
 */
fun VideoAdController.filterAdType(flag: Int): VideoAdController? = takeIf { it.hasFlag(flag) }

/**
 * A media time as text: 3723004 ms gives "1:02:03.004", 63004 ms gives "1:03.004".
 */
fun formatMillis(millis: Long): String {
    // A negative time keeps its sign in front, so -1500 gives "-0:01.500".
    val sign = if (millis < 0) "-" else ""
    val ms = kotlin.math.abs(millis)
    val hours = ms / 3_600_000
    val minutes = ms / 60_000 % 60
    val seconds = ms / 1000 % 60
    return if (hours > 0) {
        String.format(Locale.US, "%s%d:%02d:%02d.%03d", sign, hours, minutes, seconds, ms % 1000)
    } else {
        String.format(Locale.US, "%s%d:%02d.%03d", sign, minutes, seconds, ms % 1000)
    }
}

/** Whether this is an ASCII letter or digit. */
fun Char.isAsciiAlphanumeric(): Boolean = this in 'a'..'z' || this in 'A'..'Z' || this in '0'..'9'

/** This media time as [formatMillis] gives it; with [showSign] a positive time gets a "+". */
fun Long.formatTime(showSign: Boolean = false): String = (if (showSign && this > 0) "+" else "") + formatMillis(this)

/** Whether this play-info source names a Widevine stream (any case); null is not. */
val String?.isWidevine: Boolean
    get() = this?.contains("Widevine", ignoreCase = true) == true

/** An ISO-8601 time with an offset ("2020-01-02T03:04:05+09:00") in epoch milliseconds; null if it isn't one. */
fun String.iso8601ToEpochMilli(): Long? =
    runCatching { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(this)?.time }.getOrNull()

/** A time written as Java's System.currentTimeMillis() (epoch milliseconds); null if it isn't a number. */
fun String.javaSysTimeToEpochMilli(): Long? = trim().toLongOrNull()

/** A play-info bitrate in kbps as bits per second. */
fun Double.toBps(): Int = (this * 1000).toInt()

/** An xs:dateTime (as a DASH manifest writes times) in epoch milliseconds. */
fun String.parseTimeToMillis(): Long = androidx.media3.common.util.Util.parseXsDateTime(this)

/** Epoch milliseconds as a local date and time ("2020-01-02 03:04:05"), for logs. */
fun Long.toDateTimeString(): String =
    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(java.util.Date(this))
