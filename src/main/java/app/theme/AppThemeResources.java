/*
 * Holds integer resource identifiers grouped by kind into nested holder classes, with a Styleable
 * class that pairs eleven int arrays with index constants. All fields are static final. The int
 * constants are inlined into callers at compile time, and the arrays are built once, when
 * Styleable is initialized. Many values equal ones in AppResources but sit under different names,
 * so a constant cannot be matched across the two classes by name alone.
 */
package app.theme;

public final class AppThemeResources {

    /**
     * The seventeen values ascend. attr9 holds 2130969136, so attr10 to attr12 here hold the
     * values of attr9 to attr11 in AppResources.Attr. attr17 here holds the value of attr12 there.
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
     * color3 to color6 hold the same values as color1 to color4 in AppResources.Color2. The two
     * lower values here come first.
     */
    public static final class Color2 {
        public static final int color1 = 2131099687;

        public static final int color2 = 2131099688;

        public static final int color3 = 2131100661;

        public static final int color4 = 2131100662;

        public static final int color5 = 2131100730;

        public static final int color6 = 2131100734;
    }

    /**
     * These are the same twenty-two values under the same names as AppResources.Dimen, again in
     * two unbroken runs of seven and fifteen.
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
     * drawable1 is an extra, lower value. That shifts names by one, so drawable2 to drawable13
     * hold the values of drawable1 to drawable12 in AppResources.Drawable2, including the skipped
     * 2131231841 between drawable9 and drawable10.
     */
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
     * id1 to id7 count up by one from 2131361836. After them, the values keep ascending through
     * id26, 2131362453.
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

        /**
         * From here to id70 the names alternate between two series. Odd names count up by one from
         * 2131361810, and the count continues through id71 to id74, ending at 2131361835, which is
         * one below id1. Even names keep ascending from 2131362454 up to id70. Order by name is
         * therefore not order by value.
         */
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

    public static final class Layout {
        public static final int layout1 = 2131427396;
    }


    /**
     * raw1 is an extra, lower value, so raw2 to raw7 hold the values of raw1 to raw6 in
     * AppResources.Raw.
     */
    public static final class Raw {
        public static final int raw1 = 2131558434;

        public static final int raw2 = 2131558524;

        public static final int raw3 = 2131558525;

        public static final int raw4 = 2131558532;

        public static final int raw5 = 2131558533;

        public static final int raw6 = 2131558537;

        public static final int raw7 = 2131558538;
    }

    /**
     * stringRes2 holds the value of stringRes1 in AppResources, and stringRes1 is an extra, lower
     * value.
     */
    public static final class StringRes {
        public static final int stringRes1 = 2131951850;

        public static final int stringRes2 = 2131953320;
    }

    /**
     * These are the same seven values under the same names as AppResources.StyleRes.
     */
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
     * Every array here is in ascending numeric order, and each index constant names a position,
     * not a value. index1 to index6 hold 1 to 6, with no zero-valued constant ahead of them.
     * index7 to index16 then hold 0 to 9, and index17 to index25 hold 0 to 8.
     */
    public static final class Styleable {
        public static final int index1 = 1;

        public static final int index2 = 2;

        public static final int index3 = 3;

        public static final int index4 = 4;

        public static final int index5 = 5;

        public static final int index6 = 6;

        public static final int index7 = 0;

        public static final int index8 = 1;

        public static final int index9 = 2;

        public static final int index10 = 3;

        public static final int index11 = 4;

        public static final int index12 = 5;

        public static final int index13 = 6;

        public static final int index14 = 7;

        public static final int index15 = 8;

        public static final int index16 = 9;


        public static final int index17 = 0;

        public static final int index18 = 1;

        public static final int index19 = 2;

        public static final int index20 = 3;

        public static final int index21 = 4;

        public static final int index22 = 5;

        public static final int index23 = 6;

        public static final int index24 = 7;

        public static final int index25 = 8;

        /**
         * From index26 to index37 the values interleave several counts instead of rising by one:
         * 0, 9, 1, 10, 2, 11, 3, 4, 0, 5, 1, 0. Read each constant by its own value, and never
         * derive it from a neighbour.
         */
        public static final int index26 = 0;

        public static final int index27 = 9;

        public static final int index28 = 1;

        public static final int index29 = 10;

        public static final int index30 = 2;

        public static final int index31 = 11;

        public static final int index32 = 3;

        public static final int index33 = 4;

        public static final int index34 = 0;

        public static final int index35 = 5;

        public static final int index36 = 1;

        public static final int index37 = 0;


        /**
         * The interleaving continues: index38 to index49 hold 0, 1, 1, 2, 0, 3, 1, 4, 2, 5, 3, 0.
         * Only the stretch from index52 to index56 rises plainly, from 0 to 4, before index57
         * drops back to 0.
         */
        public static final int index38 = 0;

        public static final int index39 = 1;

        public static final int index40 = 1;

        public static final int index41 = 2;

        public static final int index42 = 0;

        public static final int index43 = 3;

        public static final int index44 = 1;

        public static final int index45 = 4;

        public static final int index46 = 2;

        public static final int index47 = 5;

        public static final int index48 = 3;

        public static final int index49 = 0;

        public static final int index50 = 0;

        public static final int index51 = 1;

        public static final int index52 = 0;

        public static final int index53 = 1;

        public static final int index54 = 2;

        public static final int index55 = 3;

        public static final int index56 = 4;

        public static final int index57 = 0;

        /**
         * Holds six literals. attrs10 has identical contents, but the two are separate array
         * objects, so writing into one leaves the other unchanged.
         */
        public static final int[] attrs1 = {
                16843036, 16843156,
                16843157, 16843158,
                16843532, 16843533
        };

        /**
         * Holds two literals. Its second value, 16843161, is also the first entry of attrs3 and
         * the only entry of attrs11.
         */
        public static final int[] attrs2 = {
                16842960, 16843161
        };

        public static final int[] attrs3 = {
                16843161, 16843849,
                16843850, 16843851
        };

        /**
         * This is the only array built from Attr constants alone: attr15 and attr16, in that
         * order.
         */
        public static final int[] attrs4 = {Attr.attr15, Attr.attr16};

        /**
         * Holds the same five values as AppResources.Styleable.attrs1. Its last literal there is
         * named here as Attr.attr13.
         */
        public static final int[] attrs5 = {
                16843173,
                16843551,
                16844359, Attr.attr1,
                Attr.attr13
        };

        /**
         * Holds seven Attr constants with consecutive values, 2130969130 to 2130969136. These are
         * the same numbers AppResources.Styleable.attrs2 holds, where the last one is a bare
         * literal.
         */
        public static final int[] attrs6 = {
                Attr.attr3, Attr.attr4,
                Attr.attr5, Attr.attr6,
                Attr.attr7, Attr.attr8,
                Attr.attr9
        };

        /**
         * Holds five literals, then attr2, attr10 to attr12, and attr17. Numerically it equals
         * AppResources.Styleable.attrs3, even though the Attr names differ.
         */
        public static final int[] attrs7 = {
                16844082, 16844083,
                16844095, 16844143,
                16844144, Attr.attr2,
                Attr.attr10, Attr.attr11,
                Attr.attr12, Attr.attr17
        };

        /**
         * Holds twelve literals, the same values as AppResources.Styleable.attrs4.
         */
        public static final int[] attrs8 = {
                16843165, 16843166,
                16843169, 16843170,
                16843171, 16843172,
                16843265, 16843275,
                16844048, 16844049,
                16844050, 16844051
        };

        /**
         * Holds the same two values as AppResources.Styleable.attrs5. Its first value, 16843173,
         * is also the first entry of attrs5 here.
         */
        public static final int[] attrs9 = {
                16843173, 16844052
        };

        public static final int[] attrs10 = {
                16843036, 16843156,
                16843157, 16843158,
                16843532, 16843533
        };

        /**
         * Holds a single entry, so the only valid position is 0.
         */
        public static final int[] attrs11 = {16843161};
    }
}
