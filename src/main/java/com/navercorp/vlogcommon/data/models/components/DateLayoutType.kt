/*
 * Two date layouts, each carrying an integer code, 1 or 2.
 */
package com.navercorp.vlogcommon.data.models.components

enum class DateLayoutType(val type: Int) {
    TYPE1(1),
    TYPE2(2)
}
