/*
 * Id3Metadata comment frame whose value and bytes2 both carry one text line built from id,
 * description and value2.
 */
package com.naver.prismplayer.metadata

class CommentFrame(id: String, val description: String?, val value2: String) : Id3Metadata(id) {
    /**
     * A null description is printed as null here, unlike toString, which omits it.
     */
    private val text: String = "$id: description=$description: value=$value2"
    override val value: Any = text
    override val bytes2: ByteArray = text.toByteArray()
    override fun toString(): String = "$id: $value2 ${if (description != null) ", description=$description" else ""}"
}
