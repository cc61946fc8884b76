/*
 * Caps the edited text at maxLength characters, keeping as much of each insertion as fits and
 * reporting through notify whether input was cut off.
 */
package app.richtext

import android.text.InputFilter
import android.text.Spanned

class MaxLengthFilter(
    val maxLength: Int,
    val notify: (exceedsLimit: Boolean, typedCharacters: Int) -> Unit
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        sourceStart: Int,
        sourceEnd: Int,
        destination: Spanned?,
        destinationStart: Int,
        destinationEnd: Int
    ): CharSequence? {

        val insertedLength = source?.length ?: 0
        // keep is the room left once the replaced range is gone: with maxLength 10, a destination
        // of 8 and nothing replaced, pasting 5 keeps 2.
        val keep = maxLength - (destination!!.length - (destinationEnd - destinationStart))

        if (keep <= 0) {
            notify(true, insertedLength + destinationStart)
            return ""
        } else if (keep >= sourceEnd - sourceStart) {
            notify(false, insertedLength + destinationStart)
            // null keeps the input unchanged
            return null
        }

        var sliceIndex = sourceStart + keep

        // Steps back one char so a surrogate pair is never split.
        if (Character.isHighSurrogate(source!![sliceIndex - 1])) {
            --sliceIndex
            if (sliceIndex == sourceStart) {
                return ""
            }
        }

        notify(sliceIndex < sourceEnd, insertedLength + destinationStart)
        return source.subSequence(sourceStart, sliceIndex)
    }
}
