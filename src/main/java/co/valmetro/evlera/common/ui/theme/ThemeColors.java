/*
 * Three colors held as packed longs, computed once at class load and exposed through static
 * getters.
 */
package co.valmetro.evlera.common.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {

    public static final long primaryColor;
    public static final long secondaryColor;
    public static final long shadowColor;

    static {
        // Each literal goes through ColorKt.Color once; the getters return the stored result
        // without recomputing it.
        primaryColor = ColorKt.Color(4278442693L);
        secondaryColor = ColorKt.Color(4280295457L);
        shadowColor = ColorKt.Color(1291845632L);
    }

    public static final long getPrimaryColor() {
        return primaryColor;
    }

    public static final long getSecondaryColor() {
        return secondaryColor;
    }

    /** Black at 30% alpha: the text shadow of EvleraTypography's *Shadow styles. */
    public static final long getShadowColor() {
        return shadowColor;
    }
}
