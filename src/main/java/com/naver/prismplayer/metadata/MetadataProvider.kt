/*
 * Replaces every frame sharing the new frame's type, so the list ends with exactly one such frame,
 * appended last.
 */
package com.naver.prismplayer.metadata

fun MutableList<MetaFrame>.upsert(metadata: MetaFrame) {
    removeAll { it.type == metadata.type }
    add(metadata)
}
