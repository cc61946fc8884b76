/*
 * Holds the same kinds of static final int tables as AppResourcesAlt, with shorter names and fewer
 * entries in several groups, so a field here and the Alt field with the same number often differ.
 * The int fields with literal initializers are compile-time constants that javac inlines into the
 * classes that read them, so a change needs those classes compiled again. Each Styleable array
 * repeats one AppResourcesAlt array element for element, and the plain int fields give one run of
 * positions per array.
 */
package app.resources.main;

public final class AppResources {
    /**
     * attr1 to attr8 equal attrAlt1 to attrAlt8. Because 2130969136 is left out, attr9 to attr11
     * equal attrAlt10 to attrAlt12, and attr12 equals attrAlt17.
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
        public static final int attr9 = 2130969137;
        public static final int attr10 = 2130969138;
        public static final int attr11 = 2130969139;
        public static final int attr12 = 2130970008;
    }

    /**
     * These equal colorAlt3 to colorAlt6 in order. Nothing here matches colorAlt1 or colorAlt2.
     */
    public static final class Color {
        public static final int color1 = 2131100661;
        public static final int color2 = 2131100662;
        public static final int color3 = 2131100730;
        public static final int color4 = 2131100734;
    }

    /**
     * These are the same 22 values as DimenAlt under the same numbers, in two consecutive runs
     * split between dimen7 and dimen8.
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

    /**
     * drawableN here equals drawableAlt(N+1), and 2131231841 is skipped between drawable8 and
     * drawable9.
     */
    public static final class Drawable2 {
        public static final int drawable1 = 2131231833;
        public static final int drawable2 = 2131231834;
        public static final int drawable3 = 2131231835;
        public static final int drawable4 = 2131231836;
        public static final int drawable5 = 2131231837;
        public static final int drawable6 = 2131231838;
        public static final int drawable7 = 2131231839;
        public static final int drawable8 = 2131231840;
        public static final int drawable9 = 2131231842;
        public static final int drawable10 = 2131231843;
        public static final int drawable11 = 2131231844;
        public static final int drawable12 = 2131231845;
    }

    /**
     * The values interleave as in IdAlt. id27 and each odd field up to id57, then id58 to id67,
     * count up from 2131361810, and id1 to id7 continue at 2131361836. Seven IdAlt values are
     * absent, so from id16 on, idN no longer equals idAltN.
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
        public static final int id16 = 2131362092;
        public static final int id17 = 2131362175;
        public static final int id18 = 2131362207;
        public static final int id19 = 2131362209;
        public static final int id20 = 2131362229;
        public static final int id21 = 2131362240;
        public static final int id22 = 2131362283;
        public static final int id23 = 2131362284;
        public static final int id24 = 2131362448;
        public static final int id25 = 2131362453;
        public static final int id26 = 2131362454;
        public static final int id27 = 2131361810;
        public static final int id28 = 2131362455;
        public static final int id29 = 2131361811;
        public static final int id30 = 2131362607;
        public static final int id31 = 2131361812;
        public static final int id32 = 2131362608;
        public static final int id33 = 2131361813;
        public static final int id34 = 2131362742;
        public static final int id35 = 2131361814;
        public static final int id36 = 2131362743;
        public static final int id37 = 2131361815;
        public static final int id38 = 2131362744;
        public static final int id39 = 2131361816;
        public static final int id40 = 2131362745;
        public static final int id41 = 2131361817;
        public static final int id42 = 2131362749;
        public static final int id43 = 2131361818;
        public static final int id44 = 2131362751;
        public static final int id45 = 2131361819;
        public static final int id46 = 2131362752;
        public static final int id47 = 2131361820;
        public static final int id48 = 2131362753;
        public static final int id49 = 2131361821;
        public static final int id50 = 2131362756;
        public static final int id51 = 2131361822;
        public static final int id52 = 2131362757;
        public static final int id53 = 2131361823;
        public static final int id54 = 2131362780;
        public static final int id55 = 2131361824;
        public static final int id56 = 2131362782;
        public static final int id57 = 2131361825;
        public static final int id58 = 2131361826;
        public static final int id59 = 2131361827;
        public static final int id60 = 2131361828;
        public static final int id61 = 2131361829;
        public static final int id62 = 2131361830;
        public static final int id63 = 2131361831;
        public static final int id64 = 2131361832;
        public static final int id65 = 2131361833;
        public static final int id66 = 2131361834;
        public static final int id67 = 2131361835;
    }

    /**
     * Within AppResources, this nested class hides java.lang.Integer, so the boxed type must be
     * written in full.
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
     * Its one value equals stringResAlt2, not stringResAlt1.
     */
    public static final class StringRes {
        public static final int stringRes1 = 2131953320;
    }

    /**
     * These are the same values as StyleAlt under the same numbers.
     */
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
     * The position fields form five runs starting at 0, each as long as one array here. styleable1
     * to styleable12 give 0 to 11 for styleableArray4's twelve entries, styleable13 and 14 give 0
     * and 1 for styleableArray5, styleable15 to 19 give 0 to 4 for styleableArray1, styleable20 to
     * 26 give 0 to 6 for styleableArray2, and styleable27 to 36 give 0 to 9 for styleableArray3. A
     * run used on a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static final class Styleable {
        public static final int styleable1 = 0;
        public static final int styleable2 = 1;
        public static final int styleable3 = 2;
        public static final int styleable4 = 3;
        public static final int styleable5 = 4;
        public static final int styleable6 = 5;
        public static final int styleable7 = 6;
        public static final int styleable8 = 7;
        public static final int styleable9 = 8;
        public static final int styleable10 = 9;
        public static final int styleable11 = 10;
        public static final int styleable12 = 11;
        public static final int styleable13 = 0;
        public static final int styleable14 = 1;
        public static final int styleable15 = 0;
        public static final int styleable16 = 1;
        public static final int styleable17 = 2;
        public static final int styleable18 = 3;
        public static final int styleable19 = 4;
        public static final int styleable20 = 0;
        public static final int styleable21 = 1;
        public static final int styleable22 = 2;
        public static final int styleable23 = 3;
        public static final int styleable24 = 4;
        public static final int styleable25 = 5;
        public static final int styleable26 = 6;
        public static final int styleable27 = 0;
        public static final int styleable28 = 1;
        public static final int styleable29 = 2;
        public static final int styleable30 = 3;
        public static final int styleable31 = 4;
        public static final int styleable32 = 5;
        public static final int styleable33 = 6;
        public static final int styleable34 = 7;
        public static final int styleable35 = 8;
        public static final int styleable36 = 9;
        /**
         * This array has the same contents as styleableArrayAlt5. Its last entry, 2130969243, is
         * declared nowhere in Attr, only as attrAlt13.
         */
        public static final int[] styleableArray1 = {16843173, 16843551, 16844359, 2130968624, 2130969243};
        /**
         * This array has the same contents as styleableArrayAlt6. Entries 0 to 5 equal attr3 to
         * attr8, and 2130969136 has no Attr field.
         */
        public static final int[] styleableArray2 = {2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
        /**
         * This array has the same contents as styleableArrayAlt7. Entries 5 to 9 equal attr2 and
         * attr9 to attr12, so styleableArray3[6] reads attr9's value, 2130969137.
         */
        public static final int[] styleableArray3 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130970008};
        /**
         * This array has the same contents as styleableArrayAlt8, element for element, and no
         * entry equals an Attr field.
         */
        public static final int[] styleableArray4 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * This array has the same contents as styleableArrayAlt9, and its first value is also the
         * first entry of styleableArray1.
         */
        public static final int[] styleableArray5 = {16843173, 16844052};
    }
}
