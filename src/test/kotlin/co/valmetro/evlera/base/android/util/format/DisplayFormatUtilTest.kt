/*
 * Checks formatCompactCount under the US locale, restoring the previous default afterwards even if
 * an assertion fails. Counts below 1,000 stay plain, and larger ones take K, M or B. Below 100
 * units one decimal is kept and rounded down, so 12,399 gives 12.3K and 1,999,999 gives 1.9M; from
 * 100 units on the decimal goes, so 123,999 gives 123K, and 1,000 drops its ".0" to give 1K.
 */
package co.valmetro.evlera.base.android.util.format

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** The TV's live rows show like, play and chat counts through formatCompactCount. */
class DisplayFormatUtilTest {

    @Test
    fun compactCountsTakeTheirUnitAndRoundDownToOneDecimalBelowAHundredUnits() {
        val before = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("999", DisplayFormatUtil.formatCompactCount(999))
            assertEquals("1K", DisplayFormatUtil.formatCompactCount(1_000))
            assertEquals("12.3K", DisplayFormatUtil.formatCompactCount(12_399))
            assertEquals("123K", DisplayFormatUtil.formatCompactCount(123_999))
            assertEquals("1.9M", DisplayFormatUtil.formatCompactCount(1_999_999))
            assertEquals("2.5B", DisplayFormatUtil.formatCompactCount(2_500_000_000))
        } finally {
            Locale.setDefault(before)
        }
    }
}
