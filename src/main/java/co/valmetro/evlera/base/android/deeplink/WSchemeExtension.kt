/*
 * String helpers that pull path segments, query text and query parameter values out of deep-link
 * path strings by plain character search rather than URI parsing. A few top-level wrappers expose
 * the same helpers under JVM names ending in Of.
 */
package co.valmetro.evlera.base.android.deeplink

import android.net.Uri

internal fun String.segment4() = segmentAt(this, 4)

internal fun String.segment3() = segmentAt(this, 3)

internal fun String.segment2() = segmentAt(this, 2)

internal fun String.segment1() = segmentAt(this, 1)

internal fun String.segment0() = segmentAt(this, 0)

internal val String.segment0 get() = segment0()

internal val String.segment1 get() = segment1()

/**
 * Cuts at the first '?', splits on '/', and returns the piece at index, or "" when there are too
 * few pieces. For example, "artist/123/feed?x=1" gives "artist", "123" and "feed" for indexes 0 to
 * 2, and "" for 3. A leading '/' makes segment 0 empty.
 */
private fun segmentAt(after: String, index: Int): String {
    var target = after
    if (target.contains('?')) {
        target = target.substring(0, target.indexOf('?'))
    }
    val segments = target.split('/')
    return if (segments.isNotEmpty() && segments.size > index) segments[index] else ""
}

// '?' 뒤의 문자열, '?'가 없으면 ""
internal fun String.stripQuery(): String {
    return substringAfter('?', "");
}

/**
 * Joins the path, minus one leading slash, to the query. For example, path /a/b with query x=1
 * gives "a/b?x=1", and with no query it gives "a/b".
 */
internal fun Uri.pathWithQuery(): String {
    val path = this.path ?: ""
    val quers = this.query ?: ""

    val first = if (path.isNotEmpty()) {
        if (path.startsWith('/')) path.substringAfter('/') else path
    } else ""

    return if (quers.isNotEmpty()) "${first}?$quers" else first
}

// 첫 '/' 뒤의 문자열, 없으면 stripQuery() 결과
internal fun String.firstSegment(): String {
    // For example, "artist/123" gives "123". With no '/', or with nothing after it, the result
    // falls back to stripQuery().
    val segment = substringAfter('/', "")
    return if (segment.isEmpty()) stripQuery() else segment
}

// '?' 앞의 문자열, '?'가 없으면 ""
internal fun String.query(): String {
    return substringBefore('?', "");
}

// "$after/" 뒤의 문자열, 없으면 stripQuery() 결과
internal fun String.segmentBefore(after: String): String {
    val segment = substringAfter("$after/", "")
    return if (segment.isEmpty()) stripQuery() else segment
}

// 키가 없으면 null, 값 없이 키만 있으면 ""
internal fun String.queryParam(key: String): String? {
    // Tries "&key=", then "?key=", then a bare "key=", and takes the text up to the next '&' or
    // the end. For example, "a?x=1&id=7" with key "id" matches "&id=" and gives "7".
    val targetFull = "&$key="
    if (contains(targetFull)) {
        val start = indexOf(targetFull, 0)
        val end = indexOf("&", start + targetFull.length).takeIf { it >= 0 } ?: length
        return substring(start + targetFull.length ,end)
    }

    val targetFull2 = "?$key="
    if (contains(targetFull2)) {
        val start = indexOf(targetFull2, 0)
        val end = indexOf("&", start + targetFull2.length).takeIf { it >= 0 } ?: length
        return substring(start + targetFull2.length ,end)
    }

    val targetFull3 = "$key="
    if (contains(targetFull3)) {
        val start = indexOf(targetFull3, 0)
        val end = indexOf("&", start + targetFull3.length).takeIf { it >= 0 } ?: length
        return substring(start + targetFull3.length ,end)
    }

    return null
}

internal fun String.segmentCount(): Int {
    // Counts the pieces after splitting on '/'. So "a/b" gives 2, "" gives 1, and a trailing slash
    // adds an empty piece.
    return split('/').size;
}

// The call form the hosts also use: segment0(path) for path.segment0(), and so on.
@JvmName("segment0Of")
internal fun segment0(path: String) = path.segment0()

@JvmName("segment1Of")
internal fun segment1(path: String) = path.segment1()

@JvmName("segment2Of")
internal fun segment2(path: String) = path.segment2()

@JvmName("firstSegmentOf")
internal fun firstSegment(path: String) = path.firstSegment()

@JvmName("stripQueryOf")
internal fun stripQuery(path: String) = path.stripQuery()

@JvmName("pathWithQueryOf")
internal fun pathWithQuery(uri: Uri) = uri.pathWithQuery()
