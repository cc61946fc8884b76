package co.valmetro.evlera.common.ui.theme;

import androidx.compose.ui.graphics.v1_2;

/**
 * Both colors are built once when the class loads, and each getter returns that same stored value
 * on every call.
 */
public final class ThemeColors {

    public static final long primaryColor;
    public static final long secondaryColor;

    static {
        primaryColor = v1_2.d(4278442693L);
        secondaryColor = v1_2.d(4280295457L);
    }

    public static final long getPrimaryColor() {
        return primaryColor;
    }

    public static final long getSecondaryColor() {
        return secondaryColor;
    }
}
