/*
 * build applies a block to a new QueryBuilder and returns its string form. parseQuery splits a
 * query string into ordered name/value pairs without decoding escapes.
 */
package com.naver.prismplayer.utils

fun build(builderAction: QueryBuilder.() -> Unit): String =
    QueryBuilder()
        .apply(builderAction)
        .toString()

fun parseQuery(query: String): List<Pair<String, String>> {
    var i = 0
    var j: Int
    // Leading whitespace and '?' are dropped, so "?a=1&b=2" gives [(a,1),(b,2)].
    val query1 = query.dropWhile { it.isWhitespace() || it == '?' }
    val list = ArrayList<Pair<String, String>>()
    while (true) {
        j = query1.indexOf('=', i)
        // Parsing stops at the first segment lacking '=', so "a=1&b" yields only (a,1). A segment
        // without '=' before a later one merges into the next name: "a&b=2" gives the name "a&b".
        if (j < 0) {
            return list
        }
        val name = query1.substring(i, j)
        i = j + 1
        val `val`: String
        j = query1.indexOf('&', i)
        if (j >= 0) {
            `val` = query1.substring(i, j)
            i = j + 1
        } else {
            `val` = query1.substring(i)
            list.add(Pair(name, `val`))
            return list
        }
        list.add(Pair(name, `val`))
    }
}
