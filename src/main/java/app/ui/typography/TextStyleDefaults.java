package app.ui.typography;

import androidx.compose.ui.text.TextStyle;
import annotations.NonNull;

/**
 * Default TextStyle values used in the application.
 *
 * Each style copies the base style from ClipboardHelper.a() and replaces font size, font weight,
 * font family, letter spacing and line height with the values from TypographyTokens; the mask
 * 16645977 marks every other argument as defaulted.
 */
public final class TextStyleDefaults {

    /**
     * Shared instance. The styles below are static fields built once, in textual order, when this
     * class is initialised, so every getter returns the same object on each call. Worked mask:
     * 16645977 is 0xFDFF59. Counting the argument after ClipboardHelper.a() as bit 0, bits 0 to 23
     * are all set except bits 1, 2, 5, 7 and 17. Those five clear bits line up exactly with the
     * five TypographyTokens arguments: font size at bit 1, weight at 2, family at 5, letter
     * spacing at 7, and the getXxxColor() value at 17. The two 0L arguments sit at set bits 0 and
     * 11. Adding, removing or moving an argument shifts these positions, so the mask must change
     * with it. All fifteen styles share this layout, so a change to one call should be made to
     * every one.
     */
    @NonNull
    public static final TextStyleDefaults INSTANCE = new TextStyleDefaults();

    /**
     * Large display style.
     */
    @NonNull
    public static final TextStyle displayLarge = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getDisplayLargeFontSize(), // fontSize
        TypographyTokens.INSTANCE.getDisplayLargeFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getDisplayLargeFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getDisplayLargeLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getDisplayLargeColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Medium display style.
     */
    @NonNull
    public static final TextStyle displayMedium = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getDisplayMediumFontSize(), // fontSize
        TypographyTokens.INSTANCE.getDisplayMediumFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getDisplayMediumFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getDisplayMediumLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getDisplayMediumColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Small display style.
     */
    @NonNull
    public static final TextStyle displaySmall = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getDisplaySmallFontSize(), // fontSize
        TypographyTokens.INSTANCE.getDisplaySmallFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getDisplaySmallFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getDisplaySmallLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getDisplaySmallColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Large headline style.
     */
    @NonNull
    public static final TextStyle headlineLarge = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getHeadlineLargeFontSize(), // fontSize
        TypographyTokens.INSTANCE.getHeadlineLargeFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineLargeFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getHeadlineLargeLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineLargeColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Medium headline style.
     */
    @NonNull
    public static final TextStyle headlineMedium = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getHeadlineMediumFontSize(), // fontSize
        TypographyTokens.INSTANCE.getHeadlineMediumFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineMediumFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getHeadlineMediumLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineMediumColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Small headline style.
     */
    @NonNull
    public static final TextStyle headlineSmall = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getHeadlineSmallFontSize(), // fontSize
        TypographyTokens.INSTANCE.getHeadlineSmallFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineSmallFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getHeadlineSmallLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getHeadlineSmallColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Large title style.
     */
    @NonNull
    public static final TextStyle titleLarge = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getTitleLargeFontSize(), // fontSize
        TypographyTokens.INSTANCE.getTitleLargeFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getTitleLargeFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getTitleLargeLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getTitleLargeColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Medium title style.
     */
    @NonNull
    public static final TextStyle titleMedium = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getTitleMediumFontSize(), // fontSize
        TypographyTokens.INSTANCE.getTitleMediumFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getTitleMediumFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getTitleMediumLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getTitleMediumColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Small title style.
     */
    @NonNull
    public static final TextStyle titleSmall = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getTitleSmallFontSize(), // fontSize
        TypographyTokens.INSTANCE.getTitleSmallFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getTitleSmallFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getTitleSmallLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getTitleSmallColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Large body text style.
     */
    @NonNull
    public static final TextStyle bodyLarge = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getBodyLargeFontSize(), // fontSize
        TypographyTokens.INSTANCE.getBodyLargeFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getBodyLargeFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getBodyLargeLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getBodyLargeColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Medium body text style.
     */
    @NonNull
    public static final TextStyle bodyMedium = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getBodyMediumFontSize(), // fontSize
        TypographyTokens.INSTANCE.getBodyMediumFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getBodyMediumFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getBodyMediumLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getBodyMediumColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Small body text style.
     */
    @NonNull
    public static final TextStyle bodySmall = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getBodySmallFontSize(), // fontSize
        TypographyTokens.INSTANCE.getBodySmallFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getBodySmallFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getBodySmallLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getBodySmallColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Large label text style.
     */
    @NonNull
    public static final TextStyle labelLarge = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getLabelLargeFontSize(), // fontSize
        TypographyTokens.INSTANCE.getLabelLargeFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getLabelLargeFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getLabelLargeLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getLabelLargeColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Medium label text style.
     */
    @NonNull
    public static final TextStyle labelMedium = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getLabelMediumFontSize(), // fontSize
        TypographyTokens.INSTANCE.getLabelMediumFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getLabelMediumFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getLabelMediumLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getLabelMediumColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Small label text style.
     */
    @NonNull
    public static final TextStyle labelSmall = TextStyle.k(
        ClipboardHelper.a(),
        0L,
        TypographyTokens.INSTANCE.getLabelSmallFontSize(), // fontSize
        TypographyTokens.INSTANCE.getLabelSmallFontWeight(), // fontWeight
        null,
        null,
        TypographyTokens.INSTANCE.getLabelSmallFontFamily(), // fontFamily
        null,
        TypographyTokens.INSTANCE.getLabelSmallLetterSpacing(), // letterSpacing
        null,
        null,
        null,
        0L,
        null,
        null,
        null,
        null,
        null,
        TypographyTokens.INSTANCE.getLabelSmallColor(), // lineHeight
        null,
        null,
        null,
        null,
        null,
        null,
        16645977,
        null
    );

    /**
     * Returns the default text style for display large text.
     */
    @NonNull
    public TextStyle getDisplayLarge() {
        // Built from the DisplayLarge tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return displayLarge;
    }

    /**
     * Returns the default text style for display medium text.
     */
    @NonNull
    public TextStyle getDisplayMedium() {
        // Built from the DisplayMedium tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return displayMedium;
    }

    /**
     * Returns the default text style for display small text.
     */
    @NonNull
    public TextStyle getDisplaySmall() {
        // Built from the DisplaySmall tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return displaySmall;
    }

    /**
     * Returns the default text style for headline large text.
     */
    @NonNull
    public TextStyle getHeadlineLarge() {
        // Built from the HeadlineLarge tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return headlineLarge;
    }

    /**
     * Returns the default text style for headline medium text.
     */
    @NonNull
    public TextStyle getHeadlineMedium() {
        // Built from the HeadlineMedium tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return headlineMedium;
    }

    /**
     * Returns the default text style for headline small text.
     */
    @NonNull
    public TextStyle getHeadlineSmall() {
        // Built from the HeadlineSmall tokens, read once at class initialisation. Calling this
        // again never re-reads TypographyTokens.
        return headlineSmall;
    }

    /**
     * Returns the default text style for title large text.
     */
    @NonNull
    public TextStyle getTitleLarge() {
        // Built from the TitleLarge tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return titleLarge;
    }

    /**
     * Returns the default text style for title medium text.
     */
    @NonNull
    public TextStyle getTitleMedium() {
        // Built from the TitleMedium tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return titleMedium;
    }

    /**
     * Returns the default text style for title small text.
     */
    @NonNull
    public TextStyle getTitleSmall() {
        // Built from the TitleSmall tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return titleSmall;
    }

    /**
     * Returns the default text style for body large text.
     */
    @NonNull
    public TextStyle getBodyLarge() {
        // Built from the BodyLarge tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return bodyLarge;
    }

    /**
     * Returns the default text style for body medium text.
     */
    @NonNull
    public TextStyle getBodyMedium() {
        // Built from the BodyMedium tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return bodyMedium;
    }

    /**
     * Returns the default text style for body small text.
     */
    @NonNull
    public TextStyle getBodySmall() {
        // Built from the BodySmall tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return bodySmall;
    }

    /**
     * Returns the default text style for label large text.
     */
    @NonNull
    public TextStyle getLabelLarge() {
        // Built from the LabelLarge tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return labelLarge;
    }

    /**
     * Returns the default text style for label medium text.
     */
    @NonNull
    public TextStyle getLabelMedium() {
        // Built from the LabelMedium tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return labelMedium;
    }

    /**
     * Returns the default text style for label small text.
     */
    @NonNull
    public TextStyle getLabelSmall() {
        // Built from the LabelSmall tokens, read once at class initialisation. Calling this again
        // never re-reads TypographyTokens.
        return labelSmall;
    }
}
