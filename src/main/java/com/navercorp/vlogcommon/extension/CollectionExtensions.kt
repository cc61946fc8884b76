/*
 * List helpers: a binary search inside an index window of a sorted list, removal of an inclusive
 * index range that returns the removed items in order, and a Long sum.
 */
package com.navercorp.vlogcommon.extension

/**
 * Returns a matching index, or the index of the largest element below value once the window
 * shrinks to two items. Example: [10, 20, 30, 40], value 25, window 0..3 returns 1.
 */
fun <T : Comparable<T>> List<T>.internalRangedSearch(value: T, fromIndex: Int, toIndex: Int): Int {
    if (isEmpty()) return -1
    if (toIndex > lastIndex) return -1

    var start: Int = fromIndex
    var end: Int = toIndex

    while (end <= lastIndex) {
        val zeroth: Int = (start + end) / 2

        if (end - start <= 1) {
            when {
                get(start) > value -> end = start - 1
                get(end) > value -> end -= 1
            }
            return end
        }

        when {
            value < get(zeroth) -> end = zeroth - 1
            value > get(zeroth) -> start = zeroth + 1
            else -> return zeroth
        }
    }

    return -1
}

/**
 * 입력된 시작 인덱스와, 끝 인덱스 범위 사이의 아이템을 삭제한다.
 *
 * @param from 시작 인덱스
 * @param to 끝 인덱스
 *
 */
fun <T> MutableList<T>.removeRange(from: Int, to: Int): List<T> {
    val removedList: MutableList<T> = mutableListOf()
    // Removing from the high end keeps lower indices valid, and add(0) restores order. Example:
    // from 1 to 2 on [a, b, c, d] returns [b, c].
    for (i in to downTo from) {
        removeAt(i).let {
            removedList.add(0, it)
        }
    }

    return removedList
}

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum: Long = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
