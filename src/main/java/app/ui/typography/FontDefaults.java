package app.ui.typography;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.k0_2;
import androidx.compose.ui.text.font.u_2;
import annotations.NonNull;

/**
 * Default font families and weights for text styles.
 */
public final class FontDefaults {

    /**
     * Shared instance. The getters below only return static fields, so they and direct static
     * access give the same objects.
     */
    @NonNull
    public static final FontDefaults INSTANCE = new FontDefaults();

    /**
     * Default primary font family for text styles.
     */
    @NonNull
    public static final k0_2 primaryFontFamily = u_2.y.d();

    /**
     * Default secondary font family for text styles.
     */
    @NonNull
    public static final k0_2 secondaryFontFamily = u_2.y.d();

    /**
     * Default light FontWeight for text styles.
     */
    @NonNull
    public static final FontWeight lightWeight = FontWeight.y.c();

    /**
     * Default medium FontWeight for text styles.
     */
    @NonNull
    public static final FontWeight mediumWeight = FontWeight.y.k();

    /**
     * Default bold FontWeight for text styles.
     */
    @NonNull
    public static final FontWeight boldWeight = FontWeight.y.m();

    /**
     * Returns the default primary font family for text styles.
     */
    @NonNull
    public k0_2 getPrimaryFontFamily() {
        // Set once at class load from u_2.y.d(), the same call that sets secondaryFontFamily.
        return primaryFontFamily;
    }

    /**
     * Returns the default secondary font family for text styles.
     */
    @NonNull
    public k0_2 getSecondaryFontFamily() {
        // Set once at class load from u_2.y.d(), like primaryFontFamily.
        return secondaryFontFamily;
    }

    /**
     * Returns the default light FontWeight for text styles.
     */
    @NonNull
    public FontWeight getLightWeight() {
        // Set once at class load from FontWeight.y.c().
        return lightWeight;
    }

    /**
     * Returns the default medium FontWeight for text styles.
     */
    @NonNull
    public FontWeight getMediumWeight() {
        // Set once at class load from FontWeight.y.k().
        return mediumWeight;
    }

    /**
     * Returns the default bold FontWeight for text styles.
     */
    @NonNull
    public FontWeight getBoldWeight() {
        // Set once at class load from FontWeight.y.m().
        return boldWeight;
    }
}
