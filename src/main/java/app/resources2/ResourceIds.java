/*
 * Fixed integer identifiers grouped by kind into nested holder classes, so callers refer to them
 * by field name instead of by number. Styleable adds int arrays together with small index
 * constants. The static final int fields are compile-time constants, so Java copies their values
 * into each caller; changing one here means recompiling every caller.
 */
package app.resources2;

public final class ResourceIds {
  public static final class Color {
    public static final int color1 = 2131099687;
    public static final int color2 = 2131099688;
    public static final int color3 = 2131100661;
    public static final int color4 = 2131100662;
    public static final int color5 = 2131100730;
    public static final int color6 = 2131100734;
  }
  
  public static final class Dimen {
    public static final int dimen1 = 2131165272;
    public static final int dimen2 = 2131165273;
    public static final int dimen3 = 2131165274;
    public static final int dimen4 = 2131165275;
    public static final int dimen5 = 2131165276;
    public static final int dimen6 = 2131165277;
    public static final int dimen7 = 2131165278;
    public static final int dimen8 = 2131165938;
    public static final int dimen9 = 2131165939;
    public static final int dimen10 = 2131165940;
    public static final int dimen11 = 2131165941;
    public static final int dimen12 = 2131165942;
    public static final int dimen13 = 2131165943;
    public static final int dimen14 = 2131165944;
    public static final int dimen15 = 2131165945;
    public static final int dimen16 = 2131165946;
    public static final int dimen17 = 2131165947;
    public static final int dimen18 = 2131165948;
    public static final int dimen19 = 2131165949;
    public static final int dimen20 = 2131165950;
    public static final int dimen21 = 2131165951;
    public static final int dimen22 = 2131165952;
  }
  
  public static final class Drawable2 {
    public static final int drawable1 = 2131230964;
    public static final int drawable2 = 2131231833;
    public static final int drawable3 = 2131231834;
    public static final int drawable4 = 2131231835;
    public static final int drawable5 = 2131231836;
    public static final int drawable6 = 2131231837;
    public static final int drawable7 = 2131231838;
    public static final int drawable8 = 2131231839;
    public static final int drawable9 = 2131231840;
    public static final int drawable10 = 2131231842;
    public static final int drawable11 = 2131231843;
    public static final int drawable12 = 2131231844;
    public static final int drawable13 = 2131231845;
  }
  
  /**
   * Inside ResourceIds this nested class hides java.lang.Integer, so the simple name Integer in
   * this file means this holder and not the boxed type.
   */
  public static final class Integer {
    public static final int integer1 = 2131427396;
  }
  
  public static final class Layout {
    public static final int layout1 = 2131558434;
    public static final int layout2 = 2131558524;
    public static final int layout3 = 2131558525;
    public static final int layout4 = 2131558532;
    public static final int layout5 = 2131558533;
    public static final int layout6 = 2131558537;
    public static final int layout7 = 2131558538;
  }
  
  /**
   * Str holds string identifiers.
   */
  public static final class Str {
    public static final int string1 = 2131951850;
    public static final int string2 = 2131953320;
  }
  
  public static final class Style {
    public static final int style1 = 2132017616;
    public static final int style2 = 2132017617;
    public static final int style3 = 2132017619;
    public static final int style4 = 2132017622;
    public static final int style5 = 2132017624;
    public static final int style6 = 2132017988;
    public static final int style7 = 2132017989;
  }
  
  /**
   * Several of these values reappear as elements of the Styleable arrays below, so changing one
   * here without changing the matching array entry puts the two out of step.
   */
  public static final class Attr {
    public static final int attr1 = 2130968624;
    public static final int attr2 = 2130969128;
    public static final int attr3 = 2130969130;
    public static final int attr4 = 2130969131;
    public static final int attr5 = 2130969132;
    public static final int attr6 = 2130969133;
    public static final int attr7 = 2130969134;
    public static final int attr8 = 2130969135;
    public static final int attr9 = 2130969136;
    public static final int attr10 = 2130969137;
    public static final int attr11 = 2130969138;
    public static final int attr12 = 2130969139;
    public static final int attr13 = 2130969243;
    public static final int attr14 = 2130969503;
    public static final int attr15 = 2130969688;
    public static final int attr16 = 2130969748;
    public static final int attr17 = 2130970008;
  }
  
  /**
   * The index constants restart at 0 in runs, and each run reads as positions inside one array.
   * For example, styleableInt17 to styleableInt28 run from 0 to 11, which is twelve values, the
   * same count as the elements of styleableArray8. The first run, styleableInt1 to styleableInt6,
   * starts at 1 instead of 0.
   */
  public static final class Styleable {
    public static final int styleableInt1 = 1;
    public static final int styleableInt2 = 2;
    public static final int styleableInt3 = 3;
    public static final int styleableInt4 = 4;
    public static final int styleableInt5 = 5;
    public static final int styleableInt6 = 6;
    public static final int styleableInt7 = 0;
    public static final int styleableInt8 = 1;
    public static final int styleableInt9 = 2;
    public static final int styleableInt10 = 3;
    public static final int styleableInt11 = 4;
    public static final int styleableInt12 = 5;
    public static final int styleableInt13 = 6;
    public static final int styleableInt14 = 7;
    public static final int styleableInt15 = 8;
    public static final int styleableInt16 = 9;
    public static final int styleableInt17 = 0;
    public static final int styleableInt18 = 1;
    public static final int styleableInt19 = 2;
    public static final int styleableInt20 = 3;
    public static final int styleableInt21 = 4;
    public static final int styleableInt22 = 5;
    public static final int styleableInt23 = 6;
    public static final int styleableInt24 = 7;
    public static final int styleableInt25 = 8;
    public static final int styleableInt26 = 9;
    public static final int styleableInt27 = 10;
    public static final int styleableInt28 = 11;
    public static final int styleableInt29 = 0;
    public static final int styleableInt30 = 1;
    public static final int styleableInt31 = 2;
    public static final int styleableInt32 = 3;
    public static final int styleableInt33 = 4;
    public static final int styleableInt34 = 5;
    public static final int styleableInt35 = 0;
    public static final int styleableInt36 = 1;
    public static final int styleableInt37 = 0;
    public static final int styleableInt38 = 1;
    public static final int styleableInt39 = 2;
    public static final int styleableInt40 = 3;
    public static final int styleableInt41 = 0;
    public static final int styleableInt42 = 1;
    public static final int styleableInt43 = 0;
    public static final int styleableInt44 = 1;
    public static final int styleableInt45 = 2;
    public static final int styleableInt46 = 3;
    public static final int styleableInt47 = 4;
    public static final int styleableInt48 = 0;
    public static final int styleableInt49 = 0;
    public static final int styleableInt50 = 1;
    public static final int styleableInt51 = 0;
    public static final int styleableInt52 = 1;
    public static final int styleableInt53 = 2;
    public static final int styleableInt54 = 3;
    public static final int styleableInt55 = 4;
    public static final int styleableInt56 = 5;
    public static final int styleableInt57 = 0;
    
    /**
     * The arrays are final references, but their elements can still be written; a write through
     * any caller changes the values every other reader sees.
     */
    public static final int[] styleableArray1 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableArray2 = new int[] {16842960, 16843161};
    public static final int[] styleableArray3 = new int[] {16843161, 16843849, 16843850, 16843851};
    /**
     * Holds the values of attr15 and attr16, in that order.
     */
    public static final int[] styleableArray4 = new int[] {2130969688, 2130969748};
    /**
     * The last two elements equal attr1 and attr13; the first three lie in a different numeric
     * range.
     */
    public static final int[] styleableArray5 = new int[] {16843173, 16843551, 16844359, 2130968624, 2130969243};
    /**
     * Equals attr3 through attr9, seven consecutive values in field order.
     */
    public static final int[] styleableArray6 = new int[] {2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
    /**
     * The last five elements equal attr2, attr10, attr11, attr12 and attr17.
     */
    public static final int[] styleableArray7 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130970008};
    public static final int[] styleableArray8 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableArray9 = new int[] {16843173, 16844052};
    /**
     * Has the same six values in the same order as styleableArray1, but it is a separate array
     * object.
     */
    public static final int[] styleableArray10 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableArray11 = new int[] {16843161};
  }
  
  /**
   * Field order does not follow numeric order: from id27 on, the fields alternate between a lower
   * and a higher run (id27 = 2131361810, id28 = 2131362454), and id72 to id74 continue the lower
   * run.
   */
  public static final class Id {
    public static final int id1 = 2131361836;
    public static final int id2 = 2131361837;
    public static final int id3 = 2131361838;
    public static final int id4 = 2131361839;
    public static final int id5 = 2131361840;
    public static final int id6 = 2131361841;
    public static final int id7 = 2131361842;
    public static final int id8 = 2131361857;
    public static final int id9 = 2131361859;
    public static final int id10 = 2131361861;
    public static final int id11 = 2131361870;
    public static final int id12 = 2131361874;
    public static final int id13 = 2131361910;
    public static final int id14 = 2131361929;
    public static final int id15 = 2131362002;
    public static final int id16 = 2131362010;
    public static final int id17 = 2131362092;
    public static final int id18 = 2131362175;
    public static final int id19 = 2131362207;
    public static final int id20 = 2131362209;
    public static final int id21 = 2131362229;
    public static final int id22 = 2131362240;
    public static final int id23 = 2131362283;
    public static final int id24 = 2131362284;
    public static final int id25 = 2131362448;
    public static final int id26 = 2131362453;
    public static final int id27 = 2131361810;
    public static final int id28 = 2131362454;
    public static final int id29 = 2131361811;
    public static final int id30 = 2131362455;
    public static final int id31 = 2131361812;
    public static final int id32 = 2131362607;
    public static final int id33 = 2131361813;
    public static final int id34 = 2131362608;
    public static final int id35 = 2131361814;
    public static final int id36 = 2131362742;
    public static final int id37 = 2131361815;
    public static final int id38 = 2131362743;
    public static final int id39 = 2131361816;
    public static final int id40 = 2131362744;
    public static final int id41 = 2131361817;
    public static final int id42 = 2131362745;
    public static final int id43 = 2131361818;
    public static final int id44 = 2131362746;
    public static final int id45 = 2131361819;
    public static final int id46 = 2131362747;
    public static final int id47 = 2131361820;
    public static final int id48 = 2131362748;
    public static final int id49 = 2131361821;
    public static final int id50 = 2131362749;
    public static final int id51 = 2131361822;
    public static final int id52 = 2131362750;
    public static final int id53 = 2131361823;
    public static final int id54 = 2131362751;
    public static final int id55 = 2131361824;
    public static final int id56 = 2131362752;
    public static final int id57 = 2131361825;
    public static final int id58 = 2131362753;
    public static final int id59 = 2131361826;
    public static final int id60 = 2131362754;
    public static final int id61 = 2131361827;
    public static final int id62 = 2131362756;
    public static final int id63 = 2131361828;
    public static final int id64 = 2131362757;
    public static final int id65 = 2131361829;
    public static final int id66 = 2131362780;
    public static final int id67 = 2131361830;
    public static final int id68 = 2131362782;
    public static final int id69 = 2131361831;
    public static final int id70 = 2131362864;
    public static final int id71 = 2131361832;
    public static final int id72 = 2131361833;
    public static final int id73 = 2131361834;
    public static final int id74 = 2131361835;
  }
}
