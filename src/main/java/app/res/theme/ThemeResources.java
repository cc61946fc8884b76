package app.res.theme;

/**
 * Resource identifiers for theme attributes and styleable attributes.
 */
public final class ThemeResources {

  /**
   * Theme attribute identifiers.
   */
  public static final class ThemeAttrs {

    /**
     * The themeAttr1 attribute.
     */
    public static final int themeAttr1 = 0x7f040002;

    /**
     * The themeAttr2 attribute.
     */
    public static final int themeAttr2 = 0x7f04003d;

    /**
     * The themeAttr3 attribute.
     */
    public static final int themeAttr3 = 0x7f0401a0;

    /**
     * The themeAttr4 attribute.
     */
    public static final int themeAttr4 = 0x7f0401d6;

    /**
     * The themeAttr5 attribute.
     */
    public static final int themeAttr5 = 0x7f0401e1;

    /**
     * The themeAttr6 attribute.
     */
    public static final int themeAttr6 = 0x7f0402a1;

    /**
     * The themeAttr7 attribute.
     */
    public static final int themeAttr7 = 0x7f04035c;

    /**
     * The themeAttr8 attribute.
     */
    public static final int themeAttr8 = 0x7f0403a2;

    /**
     * The themeAttr9 attribute.
     */
    public static final int themeAttr9 = 0x7f0403cd;

    /**
     * The themeAttr10 attribute.
     */
    public static final int themeAttr10 = 0x7f0403ce;

    /**
     * The themeAttr11 attribute.
     */
    public static final int themeAttr11 = 0x7f0403cf;

    /**
     * The themeAttr12 attribute.
     */
    public static final int themeAttr12 = 0x7f0403d0;

    /**
     * The themeAttr13 attribute.
     */
    public static final int themeAttr13 = 0x7f0403d1;

    /**
     * The themeAttr14 attribute.
     */
    public static final int themeAttr14 = 0x7f04046d;

    /**
     * The themeAttr15 attribute.
     */
    public static final int themeAttr15 = 0x7f040475;

    /**
     * The themeAttr16 attribute.
     */
    public static final int themeAttr16 = 0x7f0404be;

    /**
     * The themeAttr17 attribute.
     */
    public static final int themeAttr17 = 0x7f04059a;
  }
  /**
   * Styleable attribute arrays and the indices into them.
   */
  public static final class StyleableAttrs {

    /**
     * attributes for styling themeAttr
     */
    public static final int[] themeAttrIds = {
      0x010100d0, // styleSlot0
      0x7f0401a0, // styleSlot1
      0x7f0401d6, // styleSlot2
      0x7f0401e1, // styleSlot3
      0x7f0402a1, // styleSlot4
      0x7f0403cd, // styleSlot5
      0x7f0403ce, // styleSlot6
      0x7f0403cf, // styleSlot7
      0x7f0403d0, // styleSlot8
      0x7f0403d1, // styleSlot9
      0x7f04046d  // styleSlot10
    };

    /**
     * styleSlot0 value for themeAttrIds
     */
    public static final int styleSlot0 = 0;

    /**
     * styleSlot1 value for themeAttrIds
     */
    public static final int styleSlot1 = 1;

    /**
     * styleSlot2 value for themeAttrIds
     */
    public static final int styleSlot2 = 2;

    /**
     * styleSlot3 value for themeAttrIds
     */
    public static final int styleSlot3 = 3;

    /**
     * styleSlot4 value for themeAttrIds
     */
    public static final int styleSlot4 = 4;

    /**
     * styleSlot5 value for themeAttrIds
     */
    public static final int styleSlot5 = 5;

    /**
     * styleSlot6 value for themeAttrIds
     */
    public static final int styleSlot6 = 6;

    /**
     * styleSlot7 value for themeAttrIds
     */
    public static final int styleSlot7 = 7;

    /**
     * styleSlot8 value for themeAttrIds
     */
    public static final int styleSlot8 = 8;

    /**
     * styleSlot9 value for themeAttrIds
     */
    public static final int styleSlot9 = 9;

    /**
     * styleSlot10 value for themeAttrIds
     */
    public static final int styleSlot10 = 10;

    /**
     * attributes for styling frameAttr
     */
    public static final int[] frameAttrIds = {
      0x01010003, // styleSlot11
      0x010101ed, // styleSlot12
      0x7f04003d, // styleSlot13
      0x7f0403a2  // styleSlot14
    };

    /**
     * styleSlot11 value for frameAttrIds
     */
    public static final int styleSlot11 = 0;

    /**
     * styleSlot12 value for frameAttrIds
     */
    public static final int styleSlot12 = 1;

    /**
     * styleSlot13 value for frameAttrIds
     */
    public static final int styleSlot13 = 2;

    /**
     * styleSlot14 value for frameAttrIds
     */
    public static final int styleSlot14 = 3;

    /**
     * attributes for styling paddingAttr
     */
    public static final int[] paddingAttrIds = {
      0x010104ee, // styleSlot15
      0x7f040002, // styleSlot16
      0x7f04035c, // styleSlot17
      0x7f04059a  // styleSlot18
    };

    /**
     * styleSlotOne value for textAttrIds
     */
    public static final int styleSlotOne = 1;
    /**
     * styleSlotTwo value for textAttrIds
     */
    public static final int styleSlotTwo = 2;

    /**
     * styleSlot15 value for paddingAttrIds
     */
    public static final int styleSlot15 = 0;

    /**
     * styleSlot16 value for paddingAttrIds
     */
    public static final int styleSlot16 = 1;

    /**
     * styleSlot17 value for paddingAttrIds
     */
    public static final int styleSlot17 = 2;

    /**
     * styleSlot18 value for paddingAttrIds
     */
    public static final int styleSlot18 = 3;

    /**
     * attributes for styling buttonAttr
     */
    public static final int[] buttonAttrIds = {
      0x7f0404be  // styleSlot19
    };

    /**
     * styleSlot19 value for buttonAttrIds
     */
    public static final int styleSlot19 = 0;

    /**
     * attributes for styling textAttr
     */
    public static final int[] textAttrIds = {
      0x01010001, // styleSlot20
      0x010100d0, // styleSlotOne
      0x7f040475  // styleSlotTwo
    };

    /**
     * styleSlot20 value for textAttrIds
     */
    public static final int styleSlot20 = 0;
  }
}
