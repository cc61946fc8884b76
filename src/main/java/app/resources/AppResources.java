/*
 * Groups integer resource identifiers by resource kind into nested holder classes, laid out like
 * an Android R class. Nothing here runs code: every int member is a compile-time constant, so
 * callers inline its value, and a change reaches a caller only when that caller is recompiled.
 * Styleable pairs int arrays with index constants. Each array is in ascending numeric order and
 * mixes bare literals with Attr constants. The index values restart at zero in several runs.
 */
package app.resources;

public final class AppResources {

    /**
     * The Styleable arrays below use every one of these twelve constants by name, so changing a
     * value here also changes the contents of an array.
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

        /**
         * The values from attr3 to attr8 step by one, then skip 2130969136 before attr9. That
         * skipped value appears as a bare literal at the end of Styleable.attrs2.
         */
        public static final int attr9 = 2130969137;

        public static final int attr10 = 2130969138;

        public static final int attr11 = 2130969139;

        public static final int attr12 = 2130970008;
    }

    public static final class Color2 {
        public static final int color1 = 2131100661;

        public static final int color2 = 2131100662;

        public static final int color3 = 2131100730;

        public static final int color4 = 2131100734;
    }

    /**
     * The values form two unbroken runs. dimen1 to dimen7 go from 2131165272 to 2131165278, and
     * dimen8 to dimen22 go from 2131165938 to 2131165952.
     */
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
        public static final int drawable1 = 2131231833;

        public static final int drawable2 = 2131231834;

        public static final int drawable3 = 2131231835;

        public static final int drawable4 = 2131231836;

        public static final int drawable5 = 2131231837;

        public static final int drawable6 = 2131231838;

        public static final int drawable7 = 2131231839;

        public static final int drawable8 = 2131231840;

        /**
         * The sequence skips 2131231841 here, so drawable9 is not drawable8 plus one.
         */
        public static final int drawable9 = 2131231842;

        public static final int drawable10 = 2131231843;

        public static final int drawable11 = 2131231844;

        public static final int drawable12 = 2131231845;
    }

    /**
     * id1 and id2 are larger than every later id, and from id3 onward the values ascend. Order by
     * name is therefore not order by value.
     */
    public static final class Id {
        public static final int id1 = 2131362780;

        public static final int id2 = 2131362782;

        public static final int id3 = 2131361857;

        public static final int id4 = 2131361859;

        public static final int id5 = 2131361861;

        public static final int id6 = 2131361870;

        public static final int id7 = 2131361874;

        public static final int id8 = 2131361910;

        public static final int id9 = 2131361929;

        public static final int id10 = 2131362002;

        public static final int id11 = 2131362175;

        public static final int id12 = 2131362207;

        public static final int id13 = 2131362209;

        public static final int id14 = 2131362229;

        public static final int id15 = 2131362240;

        public static final int id16 = 2131362283;

        public static final int id17 = 2131362284;

        public static final int id18 = 2131362448;

        public static final int id19 = 2131362453;

        public static final int id20 = 2131362454;

        public static final int id21 = 2131362455;

        public static final int id22 = 2131362607;

        public static final int id23 = 2131362608;

        public static final int id24 = 2131362751;

        public static final int id25 = 2131362752;

        public static final int id26 = 2131362753;

        public static final int id27 = 2131362756;

        public static final int id28 = 2131362757;
    }

    public static final class Layout {
        public static final int layout1 = 2131427396;
    }

    /**
     * The values come in three pairs of adjacent numbers: raw1 and raw2, raw3 and raw4, raw5 and
     * raw6.
     */
    public static final class Raw {
        public static final int raw1 = 2131558524;

        public static final int raw2 = 2131558525;

        public static final int raw3 = 2131558532;

        public static final int raw4 = 2131558533;

        public static final int raw5 = 2131558537;

        public static final int raw6 = 2131558538;
    }


    public static final class StringRes {
        public static final int stringRes1 = 2131953320;
    }

    public static final class StyleRes {
        public static final int styleRes1 = 2132017616;

        public static final int styleRes2 = 2132017617;

        public static final int styleRes3 = 2132017619;

        public static final int styleRes4 = 2132017622;

        public static final int styleRes5 = 2132017624;

        public static final int styleRes6 = 2132017988;

        public static final int styleRes7 = 2132017989;
    }

    /**
     * The index constants form five runs that each restart at zero: index1 to index12 hold 0 to
     * 11, index13 to index14 hold 0 to 1, index15 to index19 hold 0 to 4, index20 to index26 hold
     * 0 to 6, and index27 to index36 hold 0 to 9. The run lengths are 12, 2, 5, 7 and 10. These
     * equal the lengths of attrs4, attrs5, attrs1, attrs2 and attrs3.
     */
    public static final class Styleable {
        /**
         * These are plain array positions. Inserting or removing an entry in an array moves every
         * later entry to a different position.
         */
        public static final int index1 = 0;

        public static final int index2 = 1;

        public static final int index3 = 2;

        public static final int index4 = 3;

        public static final int index5 = 4;

        public static final int index6 = 5;

        public static final int index7 = 6;

        public static final int index8 = 7;

        public static final int index9 = 8;

        public static final int index10 = 9;

        public static final int index11 = 10;

        public static final int index12 = 11;

        public static final int index13 = 0;

        public static final int index14 = 1;

        public static final int index15 = 0;

        public static final int index16 = 1;

        public static final int index17 = 2;

        public static final int index18 = 3;

        public static final int index19 = 4;

        public static final int index20 = 0;

        public static final int index21 = 1;

        public static final int index22 = 2;

        public static final int index23 = 3;

        public static final int index24 = 4;

        public static final int index25 = 5;

        public static final int index26 = 6;

        public static final int index27 = 0;

        public static final int index28 = 1;

        public static final int index29 = 2;

        public static final int index30 = 3;

        public static final int index31 = 4;

        public static final int index32 = 5;

        public static final int index33 = 6;

        public static final int index34 = 7;

        public static final int index35 = 8;

        public static final int index36 = 9;

        /**
         * Holds five entries: three literals, then Attr.attr1, then the literal 2130969243, which
         * no Attr constant in this class holds.
         */
        public static final int[] attrs1 = {16843173, 16843551, 16844359, Attr.attr1, 2130969243};

        /**
         * Holds attr3 through attr8 in order, then the literal 2130969136. That literal fills the
         * gap between attr8 and attr9, which keeps the array ascending.
         */
        public static final int[] attrs2 = {Attr.attr3, Attr.attr4, Attr.attr5, Attr.attr6, Attr.attr7, Attr.attr8, 2130969136};

        /**
         * Holds five literals, then attr2 and attr9 to attr12. attr3 to attr8 sit in attrs2
         * instead, so the two arrays split the Attr constants between them without overlap.
         */
        public static final int[] attrs3 = {16844082, 16844083, 16844095, 16844143, 16844144, Attr.attr2, Attr.attr9, Attr.attr10, Attr.attr11, Attr.attr12};

        /**
         * Holds twelve literal values and no Attr constants. It is the only array whose length
         * matches the twelve-step run from index1 to index12.
         */
        public static final int[] attrs4 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        /**
         * Its first entry, 16843173, is also the first entry of attrs1.
         */
        public static final int[] attrs5 = {16843173, 16844052};
    }
}
