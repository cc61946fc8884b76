/*
 * Holds int constants grouped into nested classes named after resource kinds: attr, color, dimen,
 * drawable, id, integer, layout, string, style and styleable. Every field is a static final int or
 * int array. Because each int has a constant initializer, Java inlines it into the code that uses
 * it, so a changed value takes effect there only after that code is recompiled. The styleable
 * class pairs int arrays with index constants, and several array entries reuse values declared in
 * attr.
 */
package groupie.viewbinding;

public final class R2 {
    /**
     * Values rise with their numeric suffix. attr2 to attr6, attr8 to attr13 and attr14 to attr16
     * are runs of consecutive values, and most of these values reappear inside the styleable
     * arrays below.
     */
    public static final class attr {
        /**
         * Also appears as entry 3 of styleable1, so styleable1_3 selects this same value.
         */
        public static final int attr1 = 2130968624;
        /**
         * attr2 to attr6 equal entries 3 to 7 of styleable6, in order.
         */
        public static final int attr2 = 2130969086;
        public static final int attr3 = 2130969087;
        public static final int attr4 = 2130969088;
        public static final int attr5 = 2130969089;
        public static final int attr6 = 2130969090;
        /**
         * attr7 equals entry 5 of styleable3.
         */
        public static final int attr7 = 2130969128;
        /**
         * attr8 to attr13 equal entries 0 to 5 of styleable2, in order.
         */
        public static final int attr8 = 2130969130;
        public static final int attr9 = 2130969131;
        public static final int attr10 = 2130969132;
        public static final int attr11 = 2130969133;
        public static final int attr12 = 2130969134;
        public static final int attr13 = 2130969135;
        /**
         * attr14 to attr16 equal entries 6 to 8 of styleable3.
         */
        public static final int attr14 = 2130969137;
        public static final int attr15 = 2130969138;
        public static final int attr16 = 2130969139;
        /**
         * attr17 equals entry 8 of styleable6.
         */
        public static final int attr17 = 2130969253;
        /**
         * attr18 falls between attr17 and attr19 in value but appears in no styleable array.
         */
        public static final int attr18 = 2130969703;
        public static final int attr19 = 2130969710;
        public static final int attr20 = 2130969773;
        public static final int attr21 = 2130969788;
        /**
         * attr22 equals entry 9 of styleable3, its last entry.
         */
        public static final int attr22 = 2130970008;
    }
    /**
     * None of these values appears in any styleable array.
     */
    public static final class color {
        public static final int color1 = 2131099687;
        public static final int color2 = 2131099688;
        public static final int color3 = 2131100661;
        public static final int color4 = 2131100662;
        public static final int color5 = 2131100730;
        public static final int color6 = 2131100734;
    }

    /**
     * The values come in consecutive runs: dimen1 to dimen7, dimen8 to dimen10, dimen11 to
     * dimen13, and dimen14 to dimen28, fifteen values in a row.
     */
    public static final class dimen {
        public static final int dimen1 = 2131165272;
        public static final int dimen2 = 2131165273;
        public static final int dimen3 = 2131165274;
        public static final int dimen4 = 2131165275;
        public static final int dimen5 = 2131165276;
        public static final int dimen6 = 2131165277;
        public static final int dimen7 = 2131165278;
        public static final int dimen8 = 2131165330;
        public static final int dimen9 = 2131165331;
        public static final int dimen10 = 2131165332;
        public static final int dimen11 = 2131165340;
        public static final int dimen12 = 2131165341;
        public static final int dimen13 = 2131165342;
        public static final int dimen14 = 2131165938;
        public static final int dimen15 = 2131165939;
        public static final int dimen16 = 2131165940;
        public static final int dimen17 = 2131165941;
        public static final int dimen18 = 2131165942;
        public static final int dimen19 = 2131165943;
        public static final int dimen20 = 2131165944;
        public static final int dimen21 = 2131165945;
        public static final int dimen22 = 2131165946;
        public static final int dimen23 = 2131165947;
        public static final int dimen24 = 2131165948;
        public static final int dimen25 = 2131165949;
        public static final int dimen26 = 2131165950;
        public static final int dimen27 = 2131165951;
        public static final int dimen28 = 2131165952;
    }

    /**
     * drawable1 to drawable8 are consecutive; the run then skips one value before drawable9 to
     * drawable12.
     */
    public static final class drawable {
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
     * id1 to id33 are consecutive values; from id34 on, the values jump irregularly but keep
     * rising.
     */
    public static final class id {
        public static final int id1 = 2131361810;
        public static final int id2 = 2131361811;
        public static final int id3 = 2131361812;
        public static final int id4 = 2131361813;
        public static final int id5 = 2131361814;
        public static final int id6 = 2131361815;
        public static final int id7 = 2131361816;
        public static final int id8 = 2131361817;
        public static final int id9 = 2131361818;
        public static final int id10 = 2131361819;
        public static final int id11 = 2131361820;
        public static final int id12 = 2131361821;
        public static final int id13 = 2131361822;
        public static final int id14 = 2131361823;
        public static final int id15 = 2131361824;
        public static final int id16 = 2131361825;
        public static final int id17 = 2131361826;
        public static final int id18 = 2131361827;
        public static final int id19 = 2131361828;
        public static final int id20 = 2131361829;
        public static final int id21 = 2131361830;
        public static final int id22 = 2131361831;
        public static final int id23 = 2131361832;
        public static final int id24 = 2131361833;
        public static final int id25 = 2131361834;
        public static final int id26 = 2131361835;
        public static final int id27 = 2131361836;
        public static final int id28 = 2131361837;
        public static final int id29 = 2131361838;
        public static final int id30 = 2131361839;
        public static final int id31 = 2131361840;
        public static final int id32 = 2131361841;
        public static final int id33 = 2131361842;
        public static final int id34 = 2131361857;
        public static final int id35 = 2131361859;
        public static final int id36 = 2131361861;
        public static final int id37 = 2131361870;
        public static final int id38 = 2131361874;
        public static final int id39 = 2131361910;
        public static final int id40 = 2131361929;
        public static final int id41 = 2131362002;
        public static final int id42 = 2131362092;
        public static final int id43 = 2131362175;
        public static final int id44 = 2131362207;
        public static final int id45 = 2131362209;
        public static final int id46 = 2131362229;
        public static final int id47 = 2131362240;
        public static final int id48 = 2131362242;
        public static final int id49 = 2131362283;
        public static final int id50 = 2131362284;
        public static final int id51 = 2131362448;
        public static final int id52 = 2131362453;
        public static final int id53 = 2131362454;
        public static final int id54 = 2131362455;
        public static final int id55 = 2131362607;
        public static final int id56 = 2131362608;
        public static final int id57 = 2131362742;
        public static final int id58 = 2131362743;
        public static final int id59 = 2131362744;
        public static final int id60 = 2131362745;
        public static final int id61 = 2131362749;
        public static final int id62 = 2131362751;
        public static final int id63 = 2131362752;
        public static final int id64 = 2131362753;
        public static final int id65 = 2131362756;
        public static final int id66 = 2131362757;
        public static final int id67 = 2131362780;
        public static final int id68 = 2131362782;
    }
    public static final class integer {
        public static final int integer1 = 2131427396;
    }
    public static final class layout {
        public static final int layout1 = 2131558434;
        public static final int layout2 = 2131558524;
        public static final int layout3 = 2131558525;
        public static final int layout4 = 2131558532;
        public static final int layout5 = 2131558533;
        public static final int layout6 = 2131558537;
        public static final int layout7 = 2131558538;
    }

    public static final class string {
        public static final int string1 = 2131953320;
    }

    public static final class style {
        public static final int style1 = 2132017616;
        public static final int style2 = 2132017617;
        public static final int style3 = 2132017619;
        public static final int style4 = 2132017622;
        public static final int style5 = 2132017624;
        public static final int style6 = 2132017988;
        public static final int style7 = 2132017989;
    }

    /**
     * Each array lists its values in ascending order, and each constant named styleableN_k equals
     * k, the position of that value in array styleableN. Reordering, inserting or removing an
     * array entry without renumbering its index constants makes them select a different value or
     * run past the end of the array.
     */
    public static final class styleable {
        /**
         * Entries 0 to 2 are far smaller than any value in attr; entry 3 equals attr1, and entry 4
         * matches no attr constant.
         */
        public static final int[] styleable1 = {16843173, 16843551, 16844359, 2130968624, 2130969243};
        /**
         * These index constants are plain ints that nothing checks against the array length;
         * styleable1_4 = 4 is the last valid index of this five-entry array.
         */
        public static final int styleable1_0 = 0;
        public static final int styleable1_1 = 1;
        public static final int styleable1_2 = 2;
        public static final int styleable1_3 = 3;
        public static final int styleable1_4 = 4;
        /**
         * Entries 0 to 5 equal attr8 to attr13; entry 6 is the next consecutive value but has no
         * attr constant of its own.
         */
        public static final int[] styleable2 = {2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
                2130969136};
        public static final int styleable2_0 = 0;
        public static final int styleable2_1 = 1;
        public static final int styleable2_2 = 2;
        public static final int styleable2_3 = 3;
        public static final int styleable2_4 = 4;
        public static final int styleable2_5 = 5;
        public static final int styleable2_6 = 6;
        /**
         * Entries 0 to 4 are not declared in attr; entries 5 to 9 equal attr7, attr14, attr15,
         * attr16 and attr22.
         */
        public static final int[] styleable3 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137,
                2130969138, 2130969139, 2130970008};
        public static final int styleable3_0 = 0;
        public static final int styleable3_1 = 1;
        public static final int styleable3_2 = 2;
        public static final int styleable3_3 = 3;
        public static final int styleable3_4 = 4;
        public static final int styleable3_5 = 5;
        public static final int styleable3_6 = 6;
        public static final int styleable3_7 = 7;
        public static final int styleable3_8 = 8;
        public static final int styleable3_9 = 9;
        /**
         * None of its twelve entries is declared in attr, so these values are reachable only
         * through this array and its index constants.
         */
        public static final int[] styleable4 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int styleable4_0 = 0;
        public static final int styleable4_1 = 1;
        public static final int styleable4_2 = 2;
        public static final int styleable4_3 = 3;
        public static final int styleable4_4 = 4;
        public static final int styleable4_5 = 5;
        public static final int styleable4_6 = 6;
        public static final int styleable4_7 = 7;
        public static final int styleable4_8 = 8;
        public static final int styleable4_9 = 9;
        public static final int styleable4_10 = 10;
        public static final int styleable4_11 = 11;
        /**
         * Entry 0 holds the same value as entry 0 of styleable1.
         */
        public static final int[] styleable5 = {16843173, 16844052};
        public static final int styleable5_0 = 0;
        public static final int styleable5_1 = 1;
        /**
         * Entries 3 to 7 equal attr2 to attr6, and entries 8 to 11 equal attr17, attr19, attr20
         * and attr21.
         */
        public static final int[] styleable6 = {16842948, 16842987, 16842993, 2130969086, 2130969087, 2130969088,
                2130969089, 2130969090, 2130969253, 2130969710, 2130969773, 2130969788};
        public static final int styleable6_0 = 0;
        public static final int styleable6_1 = 1;
        public static final int styleable6_2 = 2;
        public static final int styleable6_3 = 3;
        public static final int styleable6_4 = 4;
        public static final int styleable6_5 = 5;
        public static final int styleable6_6 = 6;
        public static final int styleable6_7 = 7;
        public static final int styleable6_8 = 8;
        public static final int styleable6_9 = 9;
        public static final int styleable6_10 = 10;
        public static final int styleable6_11 = 11;
    }
}
