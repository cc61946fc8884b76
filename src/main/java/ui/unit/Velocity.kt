/*
 * Holds a two-dimensional velocity, shown by toString in px/sec, packed into one Long, and derives
 * the x and y floats from its bits. Every operator works component-wise and returns a new
 * Velocity.
 */
package ui.unit

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@JvmInline
value class Velocity(
    @PublishedApi internal val packedValue: Long
) {
    // The x component is stored in the high 32 bits, the y component in the low 32 bits.
    @Stable
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * The mask drops the x bits, and toInt then reinterprets the remaining 32 bits as a float.
     */
    @Stable
    val y: Float get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    @Stable
    operator fun component1(): Float = x

    @Stable
    operator fun component2(): Float = y

    @Stable
    inline operator fun plus(other: Velocity) = Velocity(
        x + other.x,
        y + other.y
    )

    @Stable
    inline operator fun minus(other: Velocity) = Velocity(
        x - other.x,
        y - other.y
    )

    @Stable
    inline operator fun times(operand: Float) = Velocity(
        x * operand,
        y * operand
    )

    /**
     * Float % keeps the sign of the dividend, so x = -7 with operand 3 gives -1.
     */
    @Stable
    inline operator fun rem(operand: Float) = Velocity(
        x % operand,
        y % operand
    )

    /**
     * Dividing by zero follows IEEE rules and yields Infinity or NaN rather than throwing.
     */
    @Stable
    inline operator fun div(operand: Float) = Velocity(
        x / operand,
        y / operand
    )

    @Stable
    inline operator fun unaryMinus() = Velocity(
        -x,
        -y
    )

    inline fun copy(
        x: Float = this.x,
        y: Float = this.y
    ) = Velocity(x, y)

    override fun toString() = "($x, $y) px/sec"

    companion object {
        @Stable
        val Zero = Velocity(
            0f,
            0f
        )
    }
}
