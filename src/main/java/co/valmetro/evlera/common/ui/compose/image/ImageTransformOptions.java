/*
 * Catalog of image transform tokens kept as compile-time String constants, plus the int NONE, with
 * a shared INSTANCE so it can be used like a singleton object. It has no methods, and callers pick
 * a token by constant name. Most tokens are a prefix followed by dimensions joined with
 * underscores. The constant names pair each prefix with a word: s with SIZE or SQUARE, e with
 * EXACT, f with FIT, w with WIDTH, h with HEIGHT and c with CROP. Optional suffixes such as _blur,
 * _ar and _stopgif follow the dimensions.
 */
package co.valmetro.evlera.common.ui.compose.image;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

/**
 * 이미지 변형을 위한 옵션값들
 *
 */
@StabilityInferred(parameters = 0)
public final class ImageTransformOptions {

    /**
     * The class holds only constants, so this one instance has no state to share or guard.
     */
    @NonNull
    public static final ImageTransformOptions INSTANCE = new ImageTransformOptions();

    /**
     * NONE is the only int member and is 0, so it is not one of the String tokens.
     */
    public static final int NONE = 0;

    /**
     * As compile-time constants, these values are copied into calling classes, so a changed token
     * reaches callers only once they are recompiled. ORIGINAL is the one token with no prefix
     * letter or dimensions.
     */
    @NonNull
    public static final String ORIGINAL = "original";
    /**
     * SQUARE tokens repeat the same number for both sides, as in s940_940, and all four end in
     * _stopgif.
     */
    @NonNull
    public static final String SQUARE_940_STOPGIF = "s940_940_stopgif";
    @NonNull
    public static final String SQUARE_704_STOPGIF = "s704_704_stopgif";
    @NonNull
    public static final String SQUARE_1414_STOPGIF = "s1414_1414_stopgif";
    @NonNull
    public static final String SQUARE_468_STOPGIF = "s468_468_stopgif";
    /**
     * Named WIDTH yet carrying two numbers, 590 and 332, unlike WIDTH_335 further down, which has
     * one.
     */
    @NonNull
    public static final String WIDTH_590_332_STOPGIF = "w590_332_stopgif";
    /**
     * SIZE tokens carry a single number after s, such as s720, and the suffixed forms below reuse
     * that base.
     */
    @NonNull
    public static final String SIZE_720 = "s720";
    @NonNull
    public static final String SIZE_720_BLUR = "s720_blur";
    @NonNull
    public static final String SIZE_640_AR = "s640_ar";
    @NonNull
    public static final String SIZE_640_BLUR = "s640_blur";
    @NonNull
    public static final String SIZE_435_AR = "s435_ar";
    @NonNull
    public static final String SIZE_652 = "s652";
    @NonNull
    public static final String SIZE_340 = "s340";
    /**
     * Suffixes stack in a fixed order after the number, with _blur before _ar in s340_blur_ar.
     */
    @NonNull
    public static final String SIZE_340_BLUR_AR = "s340_blur_ar";
    @NonNull
    public static final String SIZE_170_AR = "s170_ar";
    @NonNull
    public static final String SIZE_182 = "s182";
    @NonNull
    public static final String SIZE_122 = "s122";
    @NonNull
    public static final String SIZE_1280 = "s1280";
    @NonNull
    public static final String SIZE_750 = "s750";
    @NonNull
    public static final String SIZE_230 = "s230";
    @NonNull
    public static final String SIZE_110 = "s110";
    @NonNull
    public static final String SIZE_1920 = "s1920";
    @NonNull
    public static final String SIZE_1080 = "s1080";
    @NonNull
    public static final String SIZE_460 = "s460";
    @NonNull
    public static final String SIZE_90 = "s90";
    @NonNull
    public static final String SIZE_22 = "s22";
    @NonNull
    public static final String SIZE_40 = "s40";
    @NonNull
    public static final String SIZE_27 = "s27";
    @NonNull
    public static final String SIZE_36 = "s36";
    @NonNull
    public static final String SIZE_46 = "s46";
    @NonNull
    public static final String SIZE_120 = "s120";
    @NonNull
    public static final String SIZE_70_AR = "s70_ar";
    @NonNull
    public static final String SIZE_1080_BLUR = "s1080_blur";
    /**
     * Extends s1080_blur with one more segment, _b50, so the two tokens differ only by that tail.
     */
    @NonNull
    public static final String SIZE_1080_BLUR_B50 = "s1080_blur_b50";
    /**
     * Every two-dimension EXACT token below has a _blur twin with the same numbers, while the
     * single-number ones such as e2000 have none.
     */
    @NonNull
    public static final String EXACT_292_164 = "e292_164";
    @NonNull
    public static final String EXACT_292_164_BLUR = "e292_164_blur";
    @NonNull
    public static final String EXACT_134_160 = "e134_160";
    @NonNull
    public static final String EXACT_134_160_BLUR = "e134_160_blur";
    @NonNull
    public static final String EXACT_2000 = "e2000";
    @NonNull
    public static final String EXACT_1440_810 = "e1440_810";
    @NonNull
    public static final String EXACT_1440_810_BLUR = "e1440_810_blur";
    @NonNull
    public static final String EXACT_180_216 = "e180_216";
    @NonNull
    public static final String EXACT_180_216_BLUR = "e180_216_blur";
    @NonNull
    public static final String EXACT_170_204 = "e170_204";
    @NonNull
    public static final String EXACT_170_204_BLUR = "e170_204_blur";
    @NonNull
    public static final String EXACT_1920_1080 = "e1920_1080";
    @NonNull
    public static final String EXACT_1920_1080_BLUR = "e1920_1080_blur";
    @NonNull
    public static final String EXACT_960_540 = "e960_540";
    @NonNull
    public static final String EXACT_960_540_BLUR = "e960_540_blur";
    @NonNull
    public static final String EXACT_1280_720 = "e1280_720";
    @NonNull
    public static final String EXACT_1280_720_BLUR = "e1280_720_blur";
    @NonNull
    public static final String EXACT_437_246 = "e437_246";
    @NonNull
    public static final String EXACT_437_246_BLUR = "e437_246_blur";
    @NonNull
    public static final String EXACT_1280 = "e1280";
    @NonNull
    public static final String EXACT_640 = "e640";
    /**
     * A single-width token, a w prefix with one number, like WIDTH_335 near the end.
     */
    @NonNull
    public static final String WIDH_720 = "w720";
    @NonNull
    public static final String EXACT_1920 = "e1920";
    @NonNull
    public static final String EXACT_270_324 = "e270_324";
    @NonNull
    public static final String EXACT_270_324_BLUR = "e270_324_blur";
    @NonNull
    public static final String EXACT_720_864 = "e720_864";
    @NonNull
    public static final String EXACT_720_864_BLUR = "e720_864_blur";
    /**
     * CROP_7_B200 is the only c token, and its second part starts with b rather than being a bare
     * number.
     */
    @NonNull
    public static final String CROP_7_B200 = "c7_b200";
    /**
     * The prefix f_or_off itself contains underscores, so this token has five underscore-separated
     * parts, not three.
     */
    @NonNull
    public static final String FIT_OR_OFF_672_376 = "f_or_off_672_376";
    @NonNull
    public static final String FIT_OR_OFF_370_200 = "f_or_off_370_200";
    @NonNull
    public static final String FIT_OR_OFF_960_540 = "f_or_off_960_540";
    @NonNull
    public static final String FFS_300_300 = "ffs_300_300";
    /**
     * round joins its first number directly, as in round44_44, with no underscore after the
     * prefix.
     */
    @NonNull
    public static final String ROUND_44_44 = "round44_44";
    /**
     * Plain FIT tokens take f and two numbers, and only FIT_672_376_AR adds a suffix.
     */
    @NonNull
    public static final String FIT_370_200 = "f370_200";
    @NonNull
    public static final String FIT_336_188 = "f336_188";
    @NonNull
    public static final String FIT_144_200 = "f144_200";
    @NonNull
    public static final String FIT_90_126 = "f90_126";
    @NonNull
    public static final String FIT_212_120 = "f212_120";
    @NonNull
    public static final String FIT_1280_724 = "f1280_724";
    @NonNull
    public static final String FIT_276_154 = "f276_154";
    @NonNull
    public static final String FIT_108_130 = "f108_130";
    @NonNull
    public static final String FIT_106_60 = "f106_60";
    @NonNull
    public static final String FIT_238_340 = "f238_340";
    @NonNull
    public static final String FIT_238_422 = "f238_422";
    @NonNull
    public static final String FIT_138_77 = "f138_77";
    @NonNull
    public static final String FIT_180_252 = "f180_252";
    @NonNull
    public static final String FIT_740_400 = "f740_400";
    @NonNull
    public static final String FIT_326_182 = "f326_182";
    @NonNull
    public static final String FIT_216_260 = "f216_260";
    @NonNull
    public static final String FIT_190_106 = "f190_106";
    @NonNull
    public static final String FIT_163_91 = "f163_91";
    @NonNull
    public static final String FIT_672_376_AR = "f672_376_ar";
    @NonNull
    public static final String FIT_163_195 = "f163_195";
    @NonNull
    public static final String FIT_380_212 = "f380_212";
    @NonNull
    public static final String FIT_640_362 = "f640_362";
    /**
     * WIDTH_335 and HEIGHT_200 fix one axis only, each with a w or h prefix and a single number.
     */
    @NonNull
    public static final String WIDTH_335 = "w335";
    @NonNull
    public static final String HEIGHT_200 = "h200";
}
