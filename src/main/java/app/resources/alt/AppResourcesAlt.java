/*
 * Holds static final int constants grouped into nested classes, plus a StyleableAlt class whose
 * int[] fields list values, many of them equal to AttrAlt fields, and whose plain int fields count
 * positions inside those arrays. There are no methods. Each int field with a literal initializer
 * is a compile-time constant that javac copies into every class that reads it, so a changed value
 * reaches only code compiled again against it. AppResources repeats many of the same values under
 * shorter names, and field numbers often differ between the two classes.
 */
package app.resources.alt;

public final class AppResourcesAlt {
    /**
     * The values rise but are not contiguous. attrAlt3 through attrAlt12 run from 2130969130 to
     * 2130969139 in steps of one, and several entries reappear in the StyleableAlt arrays.
     */
    public static final class AttrAlt {
        public static final int attrAlt1 = 2130968624;
        public static final int attrAlt2 = 2130969128;
        public static final int attrAlt3 = 2130969130;
        public static final int attrAlt4 = 2130969131;
        public static final int attrAlt5 = 2130969132;
        public static final int attrAlt6 = 2130969133;
        public static final int attrAlt7 = 2130969134;
        public static final int attrAlt8 = 2130969135;
        /**
         * AppResources.Attr has no field with this value, and its attr9 is 2130969137, which is
         * attrAlt10 here. Matching fields across the two classes by number therefore pairs
         * different values.
         */
        public static final int attrAlt9 = 2130969136;
        public static final int attrAlt10 = 2130969137;
        public static final int attrAlt11 = 2130969138;
        public static final int attrAlt12 = 2130969139;
        public static final int attrAlt13 = 2130969243;
        public static final int attrAlt14 = 2130969503;
        public static final int attrAlt15 = 2130969688;
        public static final int attrAlt16 = 2130969748;
        public static final int attrAlt17 = 2130970008;
    }

    /**
     * colorAlt3 to colorAlt6 equal AppResources.Color color1 to color4. colorAlt1 and colorAlt2
     * have no match there.
     */
    public static final class ColorAlt {
        public static final int colorAlt1 = 2131099687;
        public static final int colorAlt2 = 2131099688;
        public static final int colorAlt3 = 2131100661;
        public static final int colorAlt4 = 2131100662;
        public static final int colorAlt5 = 2131100730;
        public static final int colorAlt6 = 2131100734;
    }

    /**
     * All 22 values equal AppResources.Dimen under the same numbers. The values form one
     * consecutive run up to dimenAlt7, and a second run starts at 2131165938.
     */
    public static final class DimenAlt {
        public static final int dimenAlt1 = 2131165272;
        public static final int dimenAlt2 = 2131165273;
        public static final int dimenAlt3 = 2131165274;
        public static final int dimenAlt4 = 2131165275;
        public static final int dimenAlt5 = 2131165276;
        public static final int dimenAlt6 = 2131165277;
        public static final int dimenAlt7 = 2131165278;
        public static final int dimenAlt8 = 2131165938;
        public static final int dimenAlt9 = 2131165939;
        public static final int dimenAlt10 = 2131165940;
        public static final int dimenAlt11 = 2131165941;
        public static final int dimenAlt12 = 2131165942;
        public static final int dimenAlt13 = 2131165943;
        public static final int dimenAlt14 = 2131165944;
        public static final int dimenAlt15 = 2131165945;
        public static final int dimenAlt16 = 2131165946;
        public static final int dimenAlt17 = 2131165947;
        public static final int dimenAlt18 = 2131165948;
        public static final int dimenAlt19 = 2131165949;
        public static final int dimenAlt20 = 2131165950;
        public static final int dimenAlt21 = 2131165951;
        public static final int dimenAlt22 = 2131165952;
    }

    /**
     * drawableAlt1 has no match in AppResources.Drawable2, so drawableAltN equals drawable(N-1)
     * there. Both files skip 2131231841 between drawableAlt9 and drawableAlt10.
     */
    public static final class DrawableAlt {
        public static final int drawableAlt1 = 2131230964;
        public static final int drawableAlt2 = 2131231833;
        public static final int drawableAlt3 = 2131231834;
        public static final int drawableAlt4 = 2131231835;
        public static final int drawableAlt5 = 2131231836;
        public static final int drawableAlt6 = 2131231837;
        public static final int drawableAlt7 = 2131231838;
        public static final int drawableAlt8 = 2131231839;
        public static final int drawableAlt9 = 2131231840;
        public static final int drawableAlt10 = 2131231842;
        public static final int drawableAlt11 = 2131231843;
        public static final int drawableAlt12 = 2131231844;
        public static final int drawableAlt13 = 2131231845;
    }

    /**
     * Declaration order is not value order. idAlt27 and each odd field up to idAlt71, then idAlt72
     * to idAlt74, count up one at a time from 2131361810, and idAlt1 to idAlt7 continue that run
     * at 2131361836 to 2131361842. The even fields from idAlt28 to idAlt70 hold larger values with
     * gaps.
     */
    public static final class IdAlt {
        public static final int idAlt1 = 2131361836;
        public static final int idAlt2 = 2131361837;
        public static final int idAlt3 = 2131361838;
        public static final int idAlt4 = 2131361839;
        public static final int idAlt5 = 2131361840;
        public static final int idAlt6 = 2131361841;
        public static final int idAlt7 = 2131361842;
        public static final int idAlt8 = 2131361857;
        public static final int idAlt9 = 2131361859;
        public static final int idAlt10 = 2131361861;
        public static final int idAlt11 = 2131361870;
        public static final int idAlt12 = 2131361874;
        public static final int idAlt13 = 2131361910;
        public static final int idAlt14 = 2131361929;
        public static final int idAlt15 = 2131362002;
        /**
         * This value is missing from AppResources.Id, so from here on the numbers drift apart:
         * idAlt17 equals id16.
         */
        public static final int idAlt16 = 2131362010;
        public static final int idAlt17 = 2131362092;
        public static final int idAlt18 = 2131362175;
        public static final int idAlt19 = 2131362207;
        public static final int idAlt20 = 2131362209;
        public static final int idAlt21 = 2131362229;
        public static final int idAlt22 = 2131362240;
        public static final int idAlt23 = 2131362283;
        public static final int idAlt24 = 2131362284;
        public static final int idAlt25 = 2131362448;
        public static final int idAlt26 = 2131362453;
        public static final int idAlt27 = 2131361810;
        public static final int idAlt28 = 2131362454;
        public static final int idAlt29 = 2131361811;
        public static final int idAlt30 = 2131362455;
        public static final int idAlt31 = 2131361812;
        public static final int idAlt32 = 2131362607;
        public static final int idAlt33 = 2131361813;
        public static final int idAlt34 = 2131362608;
        public static final int idAlt35 = 2131361814;
        public static final int idAlt36 = 2131362742;
        public static final int idAlt37 = 2131361815;
        public static final int idAlt38 = 2131362743;
        public static final int idAlt39 = 2131361816;
        public static final int idAlt40 = 2131362744;
        public static final int idAlt41 = 2131361817;
        public static final int idAlt42 = 2131362745;
        public static final int idAlt43 = 2131361818;
        /**
         * idAlt44, 46, 48, 52, 60 and 70 also hold values that AppResources.Id leaves out.
         * Together with idAlt16 that makes seven, which is exactly how many fewer ids that class
         * has.
         */
        public static final int idAlt44 = 2131362746;
        public static final int idAlt45 = 2131361819;
        public static final int idAlt46 = 2131362747;
        public static final int idAlt47 = 2131361820;
        public static final int idAlt48 = 2131362748;
        public static final int idAlt49 = 2131361821;
        public static final int idAlt50 = 2131362749;
        public static final int idAlt51 = 2131361822;
        public static final int idAlt52 = 2131362750;
        public static final int idAlt53 = 2131361823;
        public static final int idAlt54 = 2131362751;
        public static final int idAlt55 = 2131361824;
        public static final int idAlt56 = 2131362752;
        public static final int idAlt57 = 2131361825;
        public static final int idAlt58 = 2131362753;
        public static final int idAlt59 = 2131361826;
        public static final int idAlt60 = 2131362754;
        public static final int idAlt61 = 2131361827;
        public static final int idAlt62 = 2131362756;
        public static final int idAlt63 = 2131361828;
        public static final int idAlt64 = 2131362757;
        public static final int idAlt65 = 2131361829;
        public static final int idAlt66 = 2131362780;
        public static final int idAlt67 = 2131361830;
        public static final int idAlt68 = 2131362782;
        public static final int idAlt69 = 2131361831;
        public static final int idAlt70 = 2131362864;
        public static final int idAlt71 = 2131361832;
        public static final int idAlt72 = 2131361833;
        public static final int idAlt73 = 2131361834;
        public static final int idAlt74 = 2131361835;
    }

    /**
     * Inside AppResourcesAlt and its nested classes, the simple name Integer refers to this class
     * and not to java.lang.Integer. Code added here must write java.lang.Integer in full to reach
     * the boxed type.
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
     * stringResAlt2 equals AppResources.StringRes.stringRes1, and stringResAlt1 has no match
     * there.
     */
    public static final class StringResAlt {
        public static final int stringResAlt1 = 2131951850;
        public static final int stringResAlt2 = 2131953320;
    }

    public static final class StyleAlt {
        public static final int styleAlt1 = 2132017616;
        public static final int styleAlt2 = 2132017617;
        public static final int styleAlt3 = 2132017619;
        public static final int styleAlt4 = 2132017622;
        public static final int styleAlt5 = 2132017624;
        public static final int styleAlt6 = 2132017988;
        public static final int styleAlt7 = 2132017989;
    }

    /**
     * Each int[] below lists its values in ascending order. Each run of plain int fields counts up
     * by one and stops one below the length of an array. For example, styleableAlt17 to
     * styleableAlt28 hold 0 to 11, which fits the twelve slots of styleableArrayAlt8.
     */
    public static final class StyleableAlt {
        /**
         * This run starts at 1, not 0. Together with styleableArrayAlt6Index0 it covers 0 to 6,
         * the seven slots of styleableArrayAlt6, which is the only seven-entry array here.
         */
        public static final int styleableAlt1 = 1;
        public static final int styleableAlt2 = 2;
        public static final int styleableAlt3 = 3;
        public static final int styleableAlt4 = 4;
        public static final int styleableAlt5 = 5;
        public static final int styleableAlt6 = 6;
        /**
         * The run restarts at 0. styleableAlt7 to styleableAlt16 give 0 to 9, which matches
         * styleableArrayAlt7, the only ten-entry array.
         */
        public static final int styleableAlt7 = 0;
        public static final int styleableAlt8 = 1;
        public static final int styleableAlt9 = 2;
        public static final int styleableAlt10 = 3;
        public static final int styleableAlt11 = 4;
        public static final int styleableAlt12 = 5;
        public static final int styleableAlt13 = 6;
        public static final int styleableAlt14 = 7;
        public static final int styleableAlt15 = 8;
        public static final int styleableAlt16 = 9;
        public static final int styleableAlt17 = 0;
        public static final int styleableAlt18 = 1;
        public static final int styleableAlt19 = 2;
        public static final int styleableAlt20 = 3;
        public static final int styleableAlt21 = 4;
        public static final int styleableAlt22 = 5;
        public static final int styleableAlt23 = 6;
        public static final int styleableAlt24 = 7;
        public static final int styleableAlt25 = 8;
        public static final int styleableAlt26 = 9;
        public static final int styleableAlt27 = 10;
        public static final int styleableAlt28 = 11;
        /**
         * styleableAlt29 and styleableAlt30 give 0 and 1, and styleableAlt31 to styleableAlt36
         * give 0 to 5. Two arrays have two entries and two have six, so the values alone do not
         * tie either run to one array.
         */
        public static final int styleableAlt29 = 0;
        public static final int styleableAlt30 = 1;
        public static final int styleableAlt31 = 0;
        public static final int styleableAlt32 = 1;
        public static final int styleableAlt33 = 2;
        public static final int styleableAlt34 = 3;
        public static final int styleableAlt35 = 4;
        public static final int styleableAlt36 = 5;
        /**
         * styleableArrayAltNIndexK holds K, which is always below the length of
         * styleableArrayAltN. Arrays 1 to 5 get one such field per slot, arrays 6 and 11 get only
         * Index0, and arrays 7 to 10 get none.
         */
        public static final int styleableArrayAlt1Index0 = 0;
        public static final int styleableArrayAlt1Index1 = 1;
        public static final int styleableArrayAlt1Index2 = 2;
        public static final int styleableArrayAlt1Index3 = 3;
        public static final int styleableArrayAlt1Index4 = 4;
        public static final int styleableArrayAlt1Index5 = 5;
        public static final int styleableArrayAlt2Index0 = 0;
        public static final int styleableArrayAlt2Index1 = 1;
        public static final int styleableArrayAlt3Index0 = 0;
        public static final int styleableArrayAlt3Index1 = 1;
        public static final int styleableArrayAlt3Index2 = 2;
        public static final int styleableArrayAlt3Index3 = 3;
        public static final int styleableArrayAlt4Index0 = 0;
        public static final int styleableArrayAlt4Index1 = 1;
        public static final int styleableArrayAlt5Index0 = 0;
        public static final int styleableArrayAlt5Index1 = 1;
        public static final int styleableArrayAlt5Index2 = 2;
        public static final int styleableArrayAlt5Index3 = 3;
        public static final int styleableArrayAlt5Index4 = 4;
        public static final int styleableArrayAlt6Index0 = 0;
        public static final int styleableArrayAlt11Index0 = 0;
        /**
         * styleableArrayAlt1 and styleableArrayAlt10 hold the same six values, but each
         * initializer creates its own array object. So == between them is false, and a change to
         * one leaves the other as it was.
         */
        public static final int[] styleableArrayAlt1 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        /**
         * 16843161 sits at index 1 here but at index 0 in styleableArrayAlt3 and
         * styleableArrayAlt11, so its position depends on which array is read.
         */
        public static final int[] styleableArrayAlt2 = {16842960, 16843161};
        public static final int[] styleableArrayAlt3 = {16843161, 16843849, 16843850, 16843851};
        /**
         * Both entries equal AttrAlt fields, so index 0 yields attrAlt15's value and index 1
         * yields attrAlt16's.
         */
        public static final int[] styleableArrayAlt4 = {2130969688, 2130969748};
        public static final int[] styleableArrayAlt5 = {16843173, 16843551, 16844359, 2130968624, 2130969243};
        /**
         * The entries are attrAlt3 through attrAlt9 in order, so styleableArrayAlt6[k] equals
         * attrAlt(k+3). For example, index 6 gives 2130969136.
         */
        public static final int[] styleableArrayAlt6 = {2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
        /**
         * Entries 5 to 9 equal attrAlt2, attrAlt10, attrAlt11, attrAlt12 and attrAlt17. The first
         * five match no field in this class.
         */
        public static final int[] styleableArrayAlt7 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130970008};
        public static final int[] styleableArrayAlt8 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] styleableArrayAlt9 = {16843173, 16844052};
        public static final int[] styleableArrayAlt10 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] styleableArrayAlt11 = {16843161};
    }
}
