/*
 * Wraps a Long as a text unit tag with three named constants.
 */
package ui.unit

@JvmInline
value class TextUnit internal constructor(internal val packedValue: Long) {

    override fun toString(): String {
        return when {
            // Compares the whole packed Long, so any other value prints Invalid.
            this == Unspecified -> "Unspecified"
            this == Sp -> "Sp"
            this == Em -> "Em"
            else -> "Invalid"
        }
    }
    companion object {
        val Unspecified = TextUnit(0L)
        val Sp = TextUnit(0x100000000UL.toLong())
        val Em = TextUnit(0x200000000UL.toLong())
    }

}
