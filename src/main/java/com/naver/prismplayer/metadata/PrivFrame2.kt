/*
 * PRIV ID3 frame tagged with an owner, where value and bytes2 are the same data array; subclasses
 * such as LiveMetadataFrame parse that array.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.logger.toPrintableString

/**
 * ID3 PRIV frame: owner 식별자와 원본 데이터.
 */
open class PrivFrame2(
        val owner: String,
        data: ByteArray
) : Id3Metadata(ID) {
    override val bytes2: ByteArray = data

    override val value: Any = data

    override fun toString() = "$ID:`$owner`, ${bytes2.toPrintableString()}"

    companion object {
        const val ID = "PRIV"
    }
}
