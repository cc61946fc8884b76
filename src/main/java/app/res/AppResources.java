package app.res;

/**
 * Application resource identifiers.
 */
public final class AppResources {

  /**
   * Animation resource identifiers.
   */
  public static final class AnimRes {

    /**
     * The anim1 animation.
     */
    public static final int anim1 = 0x7f01001c;
  }
  /**
   * Animator resource identifiers.
   */
  public static final class AnimatorRes {

    /**
     * The animator1 animator.
     */
    public static final int animator1 = 0x7f020003;

    /**
     * The animator2 animator.
     */
    public static final int animator2 = 0x7f020004;

    /**
     * The animator3 animator.
     */
    public static final int animator3 = 0x7f020005;

    /**
     * The animator4 animator.
     */
    public static final int animator4 = 0x7f020006;

    /**
     * The animator5 animator.
     */
    public static final int animator5 = 0x7f020007;

    /**
     * The animator6 animator.
     */
    public static final int animator6 = 0x7f020008;
  }
  /**
   * Attribute resource identifiers.
   */
  public static final class AttrRes {

    /**
     * The attr1 attribute.
     */
    public static final int attr1 = 0x7f040030;

    /**
     * The attr2 attribute.
     */
    public static final int attr2 = 0x7f0401fe;

    /**
     * The attr3 attribute.
     */
    public static final int attr3 = 0x7f0401ff;

    /**
     * The attr4 attribute.
     */
    public static final int attr4 = 0x7f040200;

    /**
     * The attr5 attribute.
     */
    public static final int attr5 = 0x7f040201;

    /**
     * The attr6 attribute.
     */
    public static final int attr6 = 0x7f040202;

    /**
     * The attr7 attribute.
     */
    public static final int attr7 = 0x7f040228;

    /**
     * The attr8 attribute.
     */
    public static final int attr8 = 0x7f04022a;

    /**
     * The attr9 attribute.
     */
    public static final int attr9 = 0x7f04022b;

    /**
     * The attr10 attribute.
     */
    public static final int attr10 = 0x7f04022c;

    /**
     * The attr11 attribute.
     */
    public static final int attr11 = 0x7f04022d;

    /**
     * The attr12 attribute.
     */
    public static final int attr12 = 0x7f04022e;

    /**
     * The attr13 attribute.
     */
    public static final int attr13 = 0x7f04022f;

    /**
     * The attr14 attribute.
     */
    public static final int attr14 = 0x7f040230;

    /**
     * The attr15 attribute.
     */
    public static final int attr15 = 0x7f040231;

    /**
     * The attr16 attribute.
     */
    public static final int attr16 = 0x7f040232;

    /**
     * The attr17 attribute.
     */
    public static final int attr17 = 0x7f040233;

    /**
     * The attr18 attribute.
     */
    public static final int attr18 = 0x7f04029b;

    /**
     * The attr19 attribute.
     */
    public static final int attr19 = 0x7f0402a5;

    /**
     * The attr20 attribute.
     */
    public static final int attr20 = 0x7f04039f;

    /**
     * The attr21 attribute.
     */
    public static final int attr21 = 0x7f040458;

    /**
     * The attr22 attribute.
     */
    public static final int attr22 = 0x7f040467;

    /**
     * The attr23 attribute.
     */
    public static final int attr23 = 0x7f04046e;

    /**
     * The attr24 attribute.
     */
    public static final int attr24 = 0x7f040494;

    /**
     * The attr25 attribute.
     */
    public static final int attr25 = 0x7f0404ad;

    /**
     * The attr26 attribute.
     */
    public static final int attr26 = 0x7f0404bc;

    /**
     * The attr27 attribute.
     */
    public static final int attr27 = 0x7f040598;
  }
  /**
   * Color resource identifiers.
   */
  public static final class ColorRes {

    /**
     * The color1 color.
     */
    public static final int color1 = 0x7f060027;

    /**
     * The color2 color.
     */
    public static final int color2 = 0x7f060028;

    /**
     * The color3 color.
     */
    public static final int color3 = 0x7f0603f5;

    /**
     * The color4 color.
     */
    public static final int color4 = 0x7f0603f6;

    /**
     * The color5 color.
     */
    public static final int color5 = 0x7f06043a;

    /**
     * The color6 color.
     */
    public static final int color6 = 0x7f06043e;
  }
  /**
   * Dimension resource identifiers.
   */
  public static final class DimenRes {

    /**
     * The dimen1 dimension.
     */
    public static final int dimen1 = 0x7f070058;

    /**
     * The dimen2 dimension.
     */
    public static final int dimen2 = 0x7f070059;

    /**
     * The dimen3 dimension.
     */
    public static final int dimen3 = 0x7f07005a;

    /**
     * The dimen4 dimension.
     */
    public static final int dimen4 = 0x7f07005b;

    /**
     * The dimen5 dimension.
     */
    public static final int dimen5 = 0x7f07005c;

    /**
     * The dimen6 dimension.
     */
    public static final int dimen6 = 0x7f07005d;

    /**
     * The dimen7 dimension.
     */
    public static final int dimen7 = 0x7f07005e;

    /**
     * The dimen8 dimension.
     */
    public static final int dimen8 = 0x7f070092;

    /**
     * The dimen9 dimension.
     */
    public static final int dimen9 = 0x7f070093;

    /**
     * The dimen10 dimension.
     */
    public static final int dimen10 = 0x7f070094;

    /**
     * The dimen11 dimension.
     */
    public static final int dimen11 = 0x7f07009c;

    /**
     * The dimen12 dimension.
     */
    public static final int dimen12 = 0x7f07009d;

    /**
     * The dimen13 dimension.
     */
    public static final int dimen13 = 0x7f07009e;

    /**
     * The dimen14 dimension.
     */
    public static final int dimen14 = 0x7f0702f2;

    /**
     * The dimen15 dimension.
     */
    public static final int dimen15 = 0x7f0702f3;

    /**
     * The dimen16 dimension.
     */
    public static final int dimen16 = 0x7f0702f4;

    /**
     * The dimen17 dimension.
     */
    public static final int dimen17 = 0x7f0702f5;

    /**
     * The dimen18 dimension.
     */
    public static final int dimen18 = 0x7f0702f6;

    /**
     * The dimen19 dimension.
     */
    public static final int dimen19 = 0x7f0702f7;

    /**
     * The dimen20 dimension.
     */
    public static final int dimen20 = 0x7f0702f8;

    /**
     * The dimen21 dimension.
     */
    public static final int dimen21 = 0x7f0702f9;

    /**
     * The dimen22 dimension.
     */
    public static final int dimen22 = 0x7f0702fa;

    /**
     * The dimen23 dimension.
     */
    public static final int dimen23 = 0x7f0702fb;

    /**
     * The dimen24 dimension.
     */
    public static final int dimen24 = 0x7f0702fc;

    /**
     * The dimen25 dimension.
     */
    public static final int dimen25 = 0x7f0702fd;

    /**
     * The dimen26 dimension.
     */
    public static final int dimen26 = 0x7f0702fe;

    /**
     * The dimen27 dimension.
     */
    public static final int dimen27 = 0x7f0702ff;

    /**
     * The dimen28 dimension.
     */
    public static final int dimen28 = 0x7f070300;
  }
  /**
   * Drawable resource identifiers.
   */
  public static final class DrawableRes {

    /**
     * The drawable1 drawable.
     */
    public static final int drawable1 = 0x7f080459;

    /**
     * The drawable2 drawable.
     */
    public static final int drawable2 = 0x7f08045a;

    /**
     * The drawable3 drawable.
     */
    public static final int drawable3 = 0x7f08045b;

    /**
     * The drawable4 drawable.
     */
    public static final int drawable4 = 0x7f08045c;

    /**
     * The drawable5 drawable.
     */
    public static final int drawable5 = 0x7f08045d;

    /**
     * The drawable6 drawable.
     */
    public static final int drawable6 = 0x7f08045e;

    /**
     * The drawable7 drawable.
     */
    public static final int drawable7 = 0x7f08045f;

    /**
     * The drawable8 drawable.
     */
    public static final int drawable8 = 0x7f080460;

    /**
     * The drawable9 drawable.
     */
    public static final int drawable9 = 0x7f080462;

    /**
     * The drawable10 drawable.
     */
    public static final int drawable10 = 0x7f080463;

    /**
     * The drawable11 drawable.
     */
    public static final int drawable11 = 0x7f080464;

    /**
     * The drawable12 drawable.
     */
    public static final int drawable12 = 0x7f080465;
  }
  /**
   * View identifier resources.
   */
  public static final class IdRes {

    /**
     * The viewId1 view.
     */
    public static final int viewId1 = 0x7f0a0012;

    /**
     * The viewId2 view.
     */
    public static final int viewId2 = 0x7f0a0013;

    /**
     * The viewId3 view.
     */
    public static final int viewId3 = 0x7f0a0014;

    /**
     * The viewId4 view.
     */
    public static final int viewId4 = 0x7f0a0015;

    /**
     * The viewId5 view.
     */
    public static final int viewId5 = 0x7f0a0016;

    /**
     * The viewId6 view.
     */
    public static final int viewId6 = 0x7f0a0017;

    /**
     * The viewId7 view.
     */
    public static final int viewId7 = 0x7f0a0018;

    /**
     * The viewId8 view.
     */
    public static final int viewId8 = 0x7f0a0019;

    /**
     * The viewId9 view.
     */
    public static final int viewId9 = 0x7f0a001a;

    /**
     * The viewId10 view.
     */
    public static final int viewId10 = 0x7f0a001b;

    /**
     * The viewId11 view.
     */
    public static final int viewId11 = 0x7f0a001c;

    /**
     * The viewId12 view.
     */
    public static final int viewId12 = 0x7f0a001d;

    /**
     * The viewId13 view.
     */
    public static final int viewId13 = 0x7f0a001e;

    /**
     * The viewId14 view.
     */
    public static final int viewId14 = 0x7f0a001f;

    /**
     * The viewId15 view.
     */
    public static final int viewId15 = 0x7f0a0020;

    /**
     * The viewId16 view.
     */
    public static final int viewId16 = 0x7f0a0021;

    /**
     * The viewId17 view.
     */
    public static final int viewId17 = 0x7f0a0022;

    /**
     * The viewId18 view.
     */
    public static final int viewId18 = 0x7f0a0023;

    /**
     * The viewId19 view.
     */
    public static final int viewId19 = 0x7f0a0024;

    /**
     * The viewId20 view.
     */
    public static final int viewId20 = 0x7f0a0025;

    /**
     * The viewId21 view.
     */
    public static final int viewId21 = 0x7f0a0026;

    /**
     * The viewId22 view.
     */
    public static final int viewId22 = 0x7f0a0027;

    /**
     * The viewId23 view.
     */
    public static final int viewId23 = 0x7f0a0028;

    /**
     * The viewId24 view.
     */
    public static final int viewId24 = 0x7f0a0029;

    /**
     * The viewId25 view.
     */
    public static final int viewId25 = 0x7f0a002a;

    /**
     * The viewId26 view.
     */
    public static final int viewId26 = 0x7f0a002b;

    /**
     * The viewId27 view.
     */
    public static final int viewId27 = 0x7f0a002c;

    /**
     * The viewId28 view.
     */
    public static final int viewId28 = 0x7f0a002d;

    /**
     * The viewId29 view.
     */
    public static final int viewId29 = 0x7f0a002e;

    /**
     * The viewId30 view.
     */
    public static final int viewId30 = 0x7f0a002f;

    /**
     * The viewId31 view.
     */
    public static final int viewId31 = 0x7f0a0030;

    /**
     * The viewId32 view.
     */
    public static final int viewId32 = 0x7f0a0031;

    /**
     * The viewId33 view.
     */
    public static final int viewId33 = 0x7f0a0032;

    /**
     * The viewId34 view.
     */
    public static final int viewId34 = 0x7f0a0041;

    /**
     * The viewId35 view.
     */
    public static final int viewId35 = 0x7f0a0043;

    /**
     * The viewId36 view.
     */
    public static final int viewId36 = 0x7f0a0045;

    /**
     * The viewId37 view.
     */
    public static final int viewId37 = 0x7f0a004e;

    /**
     * The viewId38 view.
     */
    public static final int viewId38 = 0x7f0a0052;

    /**
     * The viewId39 view.
     */
    public static final int viewId39 = 0x7f0a0076;

    /**
     * The viewId40 view.
     */
    public static final int viewId40 = 0x7f0a0089;

    /**
     * The viewId41 view.
     */
    public static final int viewId41 = 0x7f0a00d2;

    /**
     * The viewId42 view.
     */
    public static final int viewId42 = 0x7f0a012c;

    /**
     * The viewId43 view.
     */
    public static final int viewId43 = 0x7f0a017f;

    /**
     * The viewId44 view.
     */
    public static final int viewId44 = 0x7f0a0181;

    /**
     * The viewId45 view.
     */
    public static final int viewId45 = 0x7f0a019f;

    /**
     * The viewId46 view.
     */
    public static final int viewId46 = 0x7f0a01a1;

    /**
     * The viewId47 view.
     */
    public static final int viewId47 = 0x7f0a01b5;

    /**
     * The viewId48 view.
     */
    public static final int viewId48 = 0x7f0a01c0;

    /**
     * The viewId49 view.
     */
    public static final int viewId49 = 0x7f0a01c2;

    /**
     * The viewId50 view.
     */
    public static final int viewId50 = 0x7f0a01eb;

    /**
     * The viewId51 view.
     */
    public static final int viewId51 = 0x7f0a01ec;

    /**
     * The viewId52 view.
     */
    public static final int viewId52 = 0x7f0a0290;

    /**
     * The viewId53 view.
     */
    public static final int viewId53 = 0x7f0a0295;

    /**
     * The viewId54 view.
     */
    public static final int viewId54 = 0x7f0a0296;

    /**
     * The viewId55 view.
     */
    public static final int viewId55 = 0x7f0a0297;

    /**
     * The viewId56 view.
     */
    public static final int viewId56 = 0x7f0a032f;

    /**
     * The viewId57 view.
     */
    public static final int viewId57 = 0x7f0a0330;

    /**
     * The viewId58 view.
     */
    public static final int viewId58 = 0x7f0a0390;

    /**
     * The viewId59 view.
     */
    public static final int viewId59 = 0x7f0a03b6;

    /**
     * The viewId60 view.
     */
    public static final int viewId60 = 0x7f0a03b7;

    /**
     * The viewId61 view.
     */
    public static final int viewId61 = 0x7f0a03b8;

    /**
     * The viewId62 view.
     */
    public static final int viewId62 = 0x7f0a03b9;

    /**
     * The viewId63 view.
     */
    public static final int viewId63 = 0x7f0a03ba;

    /**
     * The viewId64 view.
     */
    public static final int viewId64 = 0x7f0a03bb;

    /**
     * The viewId65 view.
     */
    public static final int viewId65 = 0x7f0a03bc;

    /**
     * The viewId66 view.
     */
    public static final int viewId66 = 0x7f0a03bd;

    /**
     * The viewId67 view.
     */
    public static final int viewId67 = 0x7f0a03be;

    /**
     * The viewId68 view.
     */
    public static final int viewId68 = 0x7f0a03bf;

    /**
     * The viewId69 view.
     */
    public static final int viewId69 = 0x7f0a03c0;

    /**
     * The viewId70 view.
     */
    public static final int viewId70 = 0x7f0a03c1;

    /**
     * The viewId71 view.
     */
    public static final int viewId71 = 0x7f0a03c2;

    /**
     * The viewId72 view.
     */
    public static final int viewId72 = 0x7f0a03c4;

    /**
     * The viewId73 view.
     */
    public static final int viewId73 = 0x7f0a03c5;

    /**
     * The viewId74 view.
     */
    public static final int viewId74 = 0x7f0a03dc;

    /**
     * The viewId75 view.
     */
    public static final int viewId75 = 0x7f0a03de;

    /**
     * The viewId76 view.
     */
    public static final int viewId76 = 0x7f0a0430;

    /**
     * The viewId77 view.
     */
    public static final int viewId77 = 0x7f0a0432;

    /**
     * The viewId78 view.
     */
    public static final int viewId78 = 0x7f0a0433;

    /**
     * The viewId79 view.
     */
    public static final int viewId79 = 0x7f0a0437;
  }
  /**
   * Layout resource identifiers.
   */
  public static final class LayoutRes {

    /**
     * The layout1 layout.
     */
    public static final int layout1 = 0x7f0b0044;
  }
  /**
   * Raw resource identifiers.
   */
  public static final class RawRes {

    /**
     * The raw1 raw resource.
     */
    public static final int raw1 = 0x7f0d0022;

    /**
     * The raw2 raw resource.
     */
    public static final int raw2 = 0x7f0d007c;

    /**
     * The raw3 raw resource.
     */
    public static final int raw3 = 0x7f0d007d;

    /**
     * The raw4 raw resource.
     */
    public static final int raw4 = 0x7f0d0084;

    /**
     * The raw5 raw resource.
     */
    public static final int raw5 = 0x7f0d0085;

    /**
     * The raw6 raw resource.
     */
    public static final int raw6 = 0x7f0d0089;

    /**
     * The raw7 raw resource.
     */
    public static final int raw7 = 0x7f0d008a;
  }
  /**
   * String resource identifiers.
   */
  public static final class StringRes {

    /**
     * The string1 string.
     */
    public static final int string1 = 0x7f1306a8;
  }
  /**
   * Style resource identifiers.
   */
  public static final class StyleRes {

    /**
     * The style1 style.
     */
    public static final int style1 = 0x7f1401d0;

    /**
     * The style2 style.
     */
    public static final int style2 = 0x7f1401d1;

    /**
     * The style3 style.
     */
    public static final int style3 = 0x7f1401d3;

    /**
     * The style4 style.
     */
    public static final int style4 = 0x7f1401d6;

    /**
     * The style5 style.
     */
    public static final int style5 = 0x7f1401d8;

    /**
     * The style6 style.
     */
    public static final int style6 = 0x7f140344;

    /**
     * The style7 style.
     */
    public static final int style7 = 0x7f140345;
  }
  /**
   * Styleable attribute arrays and the indices into them.
   */
  public static final class StyleableRes {

    public static final int[] attrSet1Ids = {
      0x7f040458, // styleIdx1
      0x7f040494  // styleIdx2
    };

    /**
     * styleIdx1 value for attrSet1Ids
     */
    public static final int styleIdx1 = 0;

    /**
     * styleIdx2 value for attrSet1Ids
     */
    public static final int styleIdx2 = 1;

    /**
     * attributes for styling attrSet2
     */
    public static final int[] attrSet2Ids = {
      0x010101a5, // styleIdx3
      0x0101031f, // styleIdx4
      0x01010647, // styleIdx5
      0x7f040030, // styleIdx6
      0x7f04029b  // styleIdx7
    };

    /**
     * styleIdx3 value for attrSet2Ids
     */
    public static final int styleIdx3 = 0;

    /**
     * styleIdx4 value for attrSet2Ids
     */
    public static final int styleIdx4 = 1;

    /**
     * styleIdx5 value for attrSet2Ids
     */
    public static final int styleIdx5 = 2;

    /**
     * styleIdx6 value for attrSet2Ids
     */
    public static final int styleIdx6 = 3;

    /**
     * styleIdx7 value for attrSet2Ids
     */
    public static final int styleIdx7 = 4;

    /**
     * attributes for styling attrSet3
     */
    public static final int[] attrSet3Ids = {
      0x7f04022a, // styleIdx8
      0x7f04022b, // styleIdx9
      0x7f04022c, // styleIdx10
      0x7f04022d, // styleIdx11
      0x7f04022e, // styleIdx12
      0x7f04022f, // styleIdx13
      0x7f040230  // styleIdx14
    };

    /**
     * styleIdx8 value for attrSet3Ids
     */
    public static final int styleIdx8 = 0;

    /**
     * styleIdx9 value for attrSet3Ids
     */
    public static final int styleIdx9 = 1;

    /**
     * styleIdx10 value for attrSet3Ids
     */
    public static final int styleIdx10 = 2;

    /**
     * styleIdx11 value for attrSet3Ids
     */
    public static final int styleIdx11 = 3;

    /**
     * styleIdx12 value for attrSet3Ids
     */
    public static final int styleIdx12 = 4;

    /**
     * styleIdx13 value for attrSet3Ids
     */
    public static final int styleIdx13 = 5;

    /**
     * styleIdx14 value for attrSet3Ids
     */
    public static final int styleIdx14 = 6;

    /**
     * attributes for styling attrSet4
     */
    public static final int[] attrSet4Ids = {
      0x01010532, // styleIdx15
      0x01010533, // styleIdx16
      0x0101053f, // styleIdx17
      0x0101056f, // styleIdx18
      0x01010570, // styleIdx19
      0x7f040228, // styleIdx20
      0x7f040231, // styleIdx21
      0x7f040232, // styleIdx22
      0x7f040233, // styleIdx23
      0x7f040598  // styleIdx24
    };

    /**
     * styleIdx15 value for attrSet4Ids
     */
    public static final int styleIdx15 = 0;

    /**
     * styleIdx16 value for attrSet4Ids
     */
    public static final int styleIdx16 = 1;

    /**
     * styleIdx17 value for attrSet4Ids
     */
    public static final int styleIdx17 = 2;

    /**
     * styleIdx18 value for attrSet4Ids
     */
    public static final int styleIdx18 = 3;

    /**
     * styleIdx19 value for attrSet4Ids
     */
    public static final int styleIdx19 = 4;

    /**
     * styleIdx20 value for attrSet4Ids
     */
    public static final int styleIdx20 = 5;

    /**
     * styleIdx21 value for attrSet4Ids
     */
    public static final int styleIdx21 = 6;

    /**
     * styleIdx22 value for attrSet4Ids
     */
    public static final int styleIdx22 = 7;

    /**
     * styleIdx23 value for attrSet4Ids
     */
    public static final int styleIdx23 = 8;

    /**
     * styleIdx24 value for attrSet4Ids
     */
    public static final int styleIdx24 = 9;

    /**
     * attributes for styling attrSet5
     */
    public static final int[] attrSet5Ids = {
      0x01010003, // styleIdx25
      0x010100d0, // styleIdx26
      0x010100d1  // styleIdx27
    };

    /**
     * styleIdx25 value for attrSet5Ids
     */
    public static final int styleIdx25 = 0;

    /**
     * styleIdx26 value for attrSet5Ids
     */
    public static final int styleIdx26 = 1;

    /**
     * styleIdx27 value for attrSet5Ids
     */
    public static final int styleIdx27 = 2;

    /**
     * attributes for styling attrSet6
     */
    public static final int[] attrSet6Ids = {
      0x01010003, // styleIdx28
      0x010100d1  // styleIdx29
    };

    /**
     * styleIdx28 value for attrSet6Ids
     */
    public static final int styleIdx28 = 0;

    /**
     * styleIdx29 value for attrSet6Ids
     */
    public static final int styleIdx29 = 1;

    /**
     * attributes for styling attrSet7
     */
    public static final int[] attrSet7Ids = {
      0x0101019d, // styleIdx30
      0x0101019e, // styleIdx31
      0x010101a1, // styleIdx32
      0x010101a2, // styleIdx33
      0x010101a3, // styleIdx34
      0x010101a4, // styleIdx35
      0x01010201, // styleIdx36
      0x0101020b, // styleIdx37
      0x01010510, // styleIdx38
      0x01010511, // styleIdx39
      0x01010512, // styleIdx40
      0x01010513  // styleIdx41
    };

    /**
     * styleIdx30 value for attrSet7Ids
     */
    public static final int styleIdx30 = 0;

    /**
     * styleIdx31 value for attrSet7Ids
     */
    public static final int styleIdx31 = 1;

    /**
     * styleIdx32 value for attrSet7Ids
     */
    public static final int styleIdx32 = 2;

    /**
     * styleIdx33 value for attrSet7Ids
     */
    public static final int styleIdx33 = 3;

    /**
     * styleIdx34 value for attrSet7Ids
     */
    public static final int styleIdx34 = 4;

    /**
     * styleIdx35 value for attrSet7Ids
     */
    public static final int styleIdx35 = 5;

    /**
     * styleIdx36 value for attrSet7Ids
     */
    public static final int styleIdx36 = 6;

    /**
     * styleIdx37 value for attrSet7Ids
     */
    public static final int styleIdx37 = 7;

    /**
     * styleIdx38 value for attrSet7Ids
     */
    public static final int styleIdx38 = 8;

    /**
     * styleIdx39 value for attrSet7Ids
     */
    public static final int styleIdx39 = 9;

    /**
     * styleIdx40 value for attrSet7Ids
     */
    public static final int styleIdx40 = 10;

    /**
     * styleIdx41 value for attrSet7Ids
     */
    public static final int styleIdx41 = 11;

    /**
     * attributes for styling attrSet8
     */
    public static final int[] attrSet8Ids = {
      0x010101a5, // styleIdx42
      0x01010514  // styleIdx43
    };

    /**
     * styleIdx42 value for attrSet8Ids
     */
    public static final int styleIdx42 = 0;

    /**
     * styleIdx43 value for attrSet8Ids
     */
    public static final int styleIdx43 = 1;

    /**
     * attributes for styling attrSet9
     */
    public static final int[] attrSet9Ids = {
      0x010100c4, // styleIdx44
      0x010100eb, // styleIdx45
      0x010100f1, // styleIdx46
      0x7f0401fe, // styleIdx47
      0x7f0401ff, // styleIdx48
      0x7f040200, // styleIdx49
      0x7f040201, // styleIdx50
      0x7f040202, // styleIdx51
      0x7f0402a5, // styleIdx52
      0x7f04046e, // styleIdx53
      0x7f0404ad, // styleIdx54
      0x7f0404bc  // styleIdx55
    };

    /**
     * styleIdx44 value for attrSet9Ids
     */
    public static final int styleIdx44 = 0;

    /**
     * styleIdx45 value for attrSet9Ids
     */
    public static final int styleIdx45 = 1;

    /**
     * styleIdx46 value for attrSet9Ids
     */
    public static final int styleIdx46 = 2;

    /**
     * styleIdx47 value for attrSet9Ids
     */
    public static final int styleIdx47 = 3;

    /**
     * styleIdx48 value for attrSet9Ids
     */
    public static final int styleIdx48 = 4;

    /**
     * styleIdx49 value for attrSet9Ids
     */
    public static final int styleIdx49 = 5;

    /**
     * styleIdx50 value for attrSet9Ids
     */
    public static final int styleIdx50 = 6;

    /**
     * styleIdx51 value for attrSet9Ids
     */
    public static final int styleIdx51 = 7;

    /**
     * styleIdx52 value for attrSet9Ids
     */
    public static final int styleIdx52 = 8;

    /**
     * styleIdx53 value for attrSet9Ids
     */
    public static final int styleIdx53 = 9;

    /**
     * styleIdx54 value for attrSet9Ids
     */
    public static final int styleIdx54 = 10;

    /**
     * styleIdx55 value for attrSet9Ids
     */
    public static final int styleIdx55 = 11;
  }
}
