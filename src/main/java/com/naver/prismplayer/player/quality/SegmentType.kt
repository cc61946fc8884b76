/*
 * Lists four segment kinds, and each value string equals its name.
 */
package com.naver.prismplayer.player.quality

enum class SegmentType(val value: String) {
    NONE("NONE"),
    BASE("BASE"),
    LIST("LIST"),
    TEMPLATE("TEMPLATE");
}
