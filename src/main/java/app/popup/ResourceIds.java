/*
 * Holds the integer resource ids the popup code uses, grouped by resource type into nested
 * classes, plus attribute arrays and index constants for reading styled attributes. Each id
 * constant's name carries its own value in hexadecimal: ATTR_7F040030 is 2130968624, which is
 * 0x7F040030. Under the Android resource id layout 0xPPTTEEEE, the top byte is the package (0x7F
 * for the app, 0x01 for the framework), the next byte is the type and the low half is the entry.
 * As a result, every id in one nested class here shares its first four hex digits. Many
 * StyleableIds array entries repeat AttrIds values, so the two must be edited together.
 */
package app.popup;

/**
 * Every member is a static constant reached through its nested class, such as
 * ResourceIds.AttrIds.ATTR_7F040030. Each int field is a compile-time constant, so javac copies
 * its value into every class that reads it, and a changed value takes effect there only after
 * those classes are recompiled.
 */
public final class ResourceIds {
    /**
     * Attribute ids, all 0x7F04xxxx. Several reappear inside StyleableIds arrays: ATTR_7F0401FE
     * (2130969086) is entry 3 of ATTRS_010100C4_OF_12.
     */
    public static final class AttrIds {
        public static final int ATTR_7F040030 = 2130968624;
        public static final int ATTR_7F0401FE = 2130969086;
        public static final int ATTR_7F0401FF = 2130969087;
        public static final int ATTR_7F040200 = 2130969088;
        public static final int ATTR_7F040201 = 2130969089;
        public static final int ATTR_7F040202 = 2130969090;
        public static final int ATTR_7F040228 = 2130969128;
        public static final int ATTR_7F04022A = 2130969130;
        public static final int ATTR_7F04022B = 2130969131;
        public static final int ATTR_7F04022C = 2130969132;
        public static final int ATTR_7F04022D = 2130969133;
        public static final int ATTR_7F04022E = 2130969134;
        public static final int ATTR_7F04022F = 2130969135;
        public static final int ATTR_7F040231 = 2130969137;
        public static final int ATTR_7F040232 = 2130969138;
        public static final int ATTR_7F040233 = 2130969139;
        public static final int ATTR_7F0402A5 = 2130969253;
        public static final int ATTR_7F040467 = 2130969703;
        public static final int ATTR_7F04046E = 2130969710;
        public static final int ATTR_7F0404AD = 2130969773;
        public static final int ATTR_7F0404BC = 2130969788;
        /**
         * Its value, 2130970008, is the last entry of ATTRS_01010532_OF_10, at position 9.
         */
        public static final int ATTR_7F040598 = 2130970008;
    }

    /**
     * Color ids, all 0x7F06xxxx; to check one, 0x7F060000 is 2131099648, and adding 0x27 (39)
     * gives COLOR_7F060027's 2131099687.
     */
    public static final class ColorIds {
        public static final int COLOR_7F060027 = 2131099687;
        public static final int COLOR_7F060028 = 2131099688;
        public static final int COLOR_7F0603F5 = 2131100661;
        public static final int COLOR_7F0603F6 = 2131100662;
        public static final int COLOR_7F06043A = 2131100730;
        public static final int COLOR_7F06043E = 2131100734;
    }

    /**
     * Dimension ids, all 0x7F07xxxx. Declaration order has no effect on values: DIMEN_7F0702FF is
     * listed first, yet its value 2131165951 lies between DIMEN_7F0702FE and DIMEN_7F070300.
     */
    public static final class DimenIds {
        public static final int DIMEN_7F0702FF = 2131165951;
        public static final int DIMEN_7F070058 = 2131165272;
        public static final int DIMEN_7F070059 = 2131165273;
        public static final int DIMEN_7F07005A = 2131165274;
        public static final int DIMEN_7F07005B = 2131165275;
        public static final int DIMEN_7F07005C = 2131165276;
        public static final int DIMEN_7F07005D = 2131165277;
        public static final int DIMEN_7F07005E = 2131165278;
        public static final int DIMEN_7F070092 = 2131165330;
        public static final int DIMEN_7F070093 = 2131165331;
        public static final int DIMEN_7F070094 = 2131165332;
        public static final int DIMEN_7F07009C = 2131165340;
        public static final int DIMEN_7F07009D = 2131165341;
        public static final int DIMEN_7F07009E = 2131165342;
        public static final int DIMEN_7F0702F2 = 2131165938;
        public static final int DIMEN_7F0702F3 = 2131165939;
        public static final int DIMEN_7F0702F4 = 2131165940;
        public static final int DIMEN_7F0702F5 = 2131165941;
        public static final int DIMEN_7F0702F6 = 2131165942;
        public static final int DIMEN_7F0702F7 = 2131165943;
        public static final int DIMEN_7F0702F8 = 2131165944;
        public static final int DIMEN_7F0702F9 = 2131165945;
        public static final int DIMEN_7F0702FA = 2131165946;
        public static final int DIMEN_7F0702FB = 2131165947;
        public static final int DIMEN_7F0702FC = 2131165948;
        public static final int DIMEN_7F0702FD = 2131165949;
        public static final int DIMEN_7F0702FE = 2131165950;
        public static final int DIMEN_7F070300 = 2131165952;
    }

    /**
     * Drawable ids from 0x7F080459 to 0x7F080465 are not contiguous, since no entry ends in 461,
     * so each must be used by name rather than derived from another by an offset.
     */
    public static final class DrawableIds {
        public static final int DRAWABLE_7F080459 = 2131231833;
        public static final int DRAWABLE_7F08045A = 2131231834;
        public static final int DRAWABLE_7F08045B = 2131231835;
        public static final int DRAWABLE_7F08045C = 2131231836;
        public static final int DRAWABLE_7F08045D = 2131231837;
        public static final int DRAWABLE_7F08045E = 2131231838;
        public static final int DRAWABLE_7F08045F = 2131231839;
        public static final int DRAWABLE_7F080460 = 2131231840;
        public static final int DRAWABLE_7F080462 = 2131231842;
        public static final int DRAWABLE_7F080463 = 2131231843;
        public static final int DRAWABLE_7F080464 = 2131231844;
        public static final int DRAWABLE_7F080465 = 2131231845;
    }

    /**
     * View ids, all 0x7F0Axxxx. The fields are interleaved rather than sorted, for example
     * ID_7F0A0012 follows ID_7F0A0295, which has no effect because each value is independent of
     * field order.
     */
    public static final class IdIds {
        public static final int ID_7F0A002C = 2131361836;
        public static final int ID_7F0A002D = 2131361837;
        public static final int ID_7F0A002E = 2131361838;
        public static final int ID_7F0A002F = 2131361839;
        public static final int ID_7F0A0030 = 2131361840;
        public static final int ID_7F0A0031 = 2131361841;
        public static final int ID_7F0A0032 = 2131361842;
        public static final int ID_7F0A0041 = 2131361857;
        public static final int ID_7F0A0043 = 2131361859;
        public static final int ID_7F0A0045 = 2131361861;
        public static final int ID_7F0A004E = 2131361870;
        public static final int ID_7F0A0052 = 2131361874;
        public static final int ID_7F0A0076 = 2131361910;
        public static final int ID_7F0A0089 = 2131361929;
        public static final int ID_7F0A00D2 = 2131362002;
        public static final int ID_7F0A012C = 2131362092;
        public static final int ID_7F0A017F = 2131362175;
        public static final int ID_7F0A019F = 2131362207;
        public static final int ID_7F0A01A1 = 2131362209;
        public static final int ID_7F0A01B5 = 2131362229;
        public static final int ID_7F0A01C0 = 2131362240;
        public static final int ID_7F0A01C2 = 2131362242;
        public static final int ID_7F0A01EB = 2131362283;
        public static final int ID_7F0A01EC = 2131362284;
        public static final int ID_7F0A0290 = 2131362448;
        public static final int ID_7F0A0295 = 2131362453;
        public static final int ID_7F0A0012 = 2131361810;
        public static final int ID_7F0A0296 = 2131362454;
        public static final int ID_7F0A0013 = 2131361811;
        public static final int ID_7F0A0297 = 2131362455;
        public static final int ID_7F0A0014 = 2131361812;
        public static final int ID_7F0A032F = 2131362607;
        public static final int ID_7F0A0015 = 2131361813;
        public static final int ID_7F0A0330 = 2131362608;
        public static final int ID_7F0A0016 = 2131361814;
        public static final int ID_7F0A03B6 = 2131362742;
        public static final int ID_7F0A0017 = 2131361815;
        public static final int ID_7F0A03B7 = 2131362743;
        public static final int ID_7F0A0018 = 2131361816;
        public static final int ID_7F0A03B8 = 2131362744;
        public static final int ID_7F0A0019 = 2131361817;
        public static final int ID_7F0A03B9 = 2131362745;
        public static final int ID_7F0A001A = 2131361818;
        public static final int ID_7F0A03BD = 2131362749;
        public static final int ID_7F0A001B = 2131361819;
        public static final int ID_7F0A03BF = 2131362751;
        public static final int ID_7F0A001C = 2131361820;
        public static final int ID_7F0A03C0 = 2131362752;
        public static final int ID_7F0A001D = 2131361821;
        public static final int ID_7F0A03C1 = 2131362753;
        public static final int ID_7F0A001E = 2131361822;
        public static final int ID_7F0A03C4 = 2131362756;
        public static final int ID_7F0A001F = 2131361823;
        public static final int ID_7F0A03C5 = 2131362757;
        public static final int ID_7F0A0020 = 2131361824;
        public static final int ID_7F0A03DC = 2131362780;
        public static final int ID_7F0A0021 = 2131361825;
        public static final int ID_7F0A03DE = 2131362782;
        public static final int ID_7F0A0022 = 2131361826;
        public static final int ID_7F0A0023 = 2131361827;
        public static final int ID_7F0A0024 = 2131361828;
        public static final int ID_7F0A0025 = 2131361829;
        public static final int ID_7F0A0026 = 2131361830;
        public static final int ID_7F0A0027 = 2131361831;
        public static final int ID_7F0A0028 = 2131361832;
        public static final int ID_7F0A0029 = 2131361833;
        public static final int ID_7F0A002A = 2131361834;
        public static final int ID_7F0A002B = 2131361835;
    }

    /**
     * The single integer resource id, 0x7F0B0044.
     */
    public static final class IntegerIds {
        public static final int INTEGER_7F0B0044 = 2131427396;
    }

    /**
     * Layout ids, all 0x7F0Dxxxx; for example LAYOUT_7F0D0022 is 0x7F0D0000 (2131558400) plus 0x22
     * (34).
     */
    public static final class LayoutIds {
        public static final int LAYOUT_7F0D0022 = 2131558434;
        public static final int LAYOUT_7F0D007C = 2131558524;
        public static final int LAYOUT_7F0D007D = 2131558525;
        public static final int LAYOUT_7F0D0084 = 2131558532;
        public static final int LAYOUT_7F0D0085 = 2131558533;
        public static final int LAYOUT_7F0D0089 = 2131558537;
        public static final int LAYOUT_7F0D008A = 2131558538;
    }

    /**
     * The single string resource id, 0x7F1306A8.
     */
    public static final class StringIds {
        public static final int STRING_7F1306A8 = 2131953320;
    }

    /**
     * Style ids, all 0x7F14xxxx; neighbours in hex differ by one in decimal, so STYLE_7F140344 is
     * 2132017988 and STYLE_7F140345 is 2132017989.
     */
    public static final class StyleIds {
        public static final int STYLE_7F1401D0 = 2132017616;
        public static final int STYLE_7F1401D1 = 2132017617;
        public static final int STYLE_7F1401D3 = 2132017619;
        public static final int STYLE_7F1401D6 = 2132017622;
        public static final int STYLE_7F1401D8 = 2132017624;
        public static final int STYLE_7F140344 = 2132017988;
        public static final int STYLE_7F140345 = 2132017989;
    }

    /**
     * Attribute arrays, each named after its first attribute id and its size,
     * together with the positions of their entries.
     */
    public static final class StyleableIds {
        /**
         * An index constant names its array and then a position: ATTRS_0101019D_OF_12_AT_4 = 4
         * selects the fifth entry, 16843171, of ATTRS_0101019D_OF_12. Each AT_n must equal that
         * position, so an index into values read in the same order as the array still points at
         * the intended attribute.
         */
        public static final int ATTRS_0101019D_OF_12_AT_0 = 0;
        public static final int ATTRS_0101019D_OF_12_AT_1 = 1;
        public static final int ATTRS_0101019D_OF_12_AT_2 = 2;
        public static final int ATTRS_0101019D_OF_12_AT_3 = 3;
        public static final int ATTRS_0101019D_OF_12_AT_4 = 4;
        public static final int ATTRS_0101019D_OF_12_AT_5 = 5;
        public static final int ATTRS_0101019D_OF_12_AT_6 = 6;
        public static final int ATTRS_0101019D_OF_12_AT_7 = 7;
        public static final int ATTRS_0101019D_OF_12_AT_8 = 8;
        public static final int ATTRS_0101019D_OF_12_AT_9 = 9;
        public static final int ATTRS_0101019D_OF_12_AT_10 = 10;
        public static final int ATTRS_0101019D_OF_12_AT_11 = 11;
        /**
         * Two arrays begin with the same id 0x010101A5 (16843173), and only the size suffix tells
         * them apart. ATTRS_010101A5_OF_2_AT_1 selects 16844052, while ATTRS_010101A5_OF_5_AT_1
         * selects 16843551.
         */
        public static final int ATTRS_010101A5_OF_2_AT_0 = 0;
        public static final int ATTRS_010101A5_OF_2_AT_1 = 1;
        public static final int ATTRS_010100C4_OF_12_AT_0 = 0;
        public static final int ATTRS_010100C4_OF_12_AT_1 = 1;
        public static final int ATTRS_010100C4_OF_12_AT_2 = 2;
        public static final int ATTRS_010100C4_OF_12_AT_3 = 3;
        public static final int ATTRS_010100C4_OF_12_AT_4 = 4;
        public static final int ATTRS_010100C4_OF_12_AT_5 = 5;
        public static final int ATTRS_010100C4_OF_12_AT_6 = 6;
        public static final int ATTRS_010100C4_OF_12_AT_7 = 7;
        public static final int ATTRS_010100C4_OF_12_AT_8 = 8;
        public static final int ATTRS_010100C4_OF_12_AT_9 = 9;
        public static final int ATTRS_010100C4_OF_12_AT_10 = 10;
        /**
         * This index for ATTRS_010101A5_OF_5 sits among the ATTRS_010100C4_OF_12 ones; only its
         * value and its array name matter, not where the field is declared.
         */
        public static final int ATTRS_010101A5_OF_5_AT_0 = 0;
        public static final int ATTRS_010100C4_OF_12_AT_11 = 11;
        public static final int ATTRS_010101A5_OF_5_AT_1 = 1;
        public static final int ATTRS_010101A5_OF_5_AT_2 = 2;
        public static final int ATTRS_010101A5_OF_5_AT_3 = 3;
        public static final int ATTRS_010101A5_OF_5_AT_4 = 4;
        /**
         * ATTRS_7F04022A_OF_7 holds seven consecutive app attribute ids starting at 2130969130.
         * AT_n therefore equals the id minus 2130969130: AT_3 selects 2130969133, which is
         * AttrIds.ATTR_7F04022D.
         */
        public static final int ATTRS_7F04022A_OF_7_AT_0 = 0;
        public static final int ATTRS_7F04022A_OF_7_AT_1 = 1;
        public static final int ATTRS_7F04022A_OF_7_AT_2 = 2;
        public static final int ATTRS_7F04022A_OF_7_AT_3 = 3;
        public static final int ATTRS_7F04022A_OF_7_AT_4 = 4;
        public static final int ATTRS_7F04022A_OF_7_AT_5 = 5;
        public static final int ATTRS_7F04022A_OF_7_AT_6 = 6;
        /**
         * ATTRS_01010532_OF_10 lists five framework ids and then five app ids. AT_5 selects
         * 2130969128 (ATTR_7F040228), and AT_9 selects 2130970008 (ATTR_7F040598).
         */
        public static final int ATTRS_01010532_OF_10_AT_0 = 0;
        public static final int ATTRS_01010532_OF_10_AT_1 = 1;
        public static final int ATTRS_01010532_OF_10_AT_2 = 2;
        public static final int ATTRS_01010532_OF_10_AT_3 = 3;
        public static final int ATTRS_01010532_OF_10_AT_4 = 4;
        public static final int ATTRS_01010532_OF_10_AT_5 = 5;
        public static final int ATTRS_01010532_OF_10_AT_6 = 6;
        public static final int ATTRS_01010532_OF_10_AT_7 = 7;
        public static final int ATTRS_01010532_OF_10_AT_8 = 8;
        public static final int ATTRS_01010532_OF_10_AT_9 = 9;
        /**
         * Each array lists its ids in ascending numeric order, with framework ids (0x01...) before
         * app ids (0x7F...). Its name gives its first id in hex and its length. Inserting,
         * removing or reordering an entry shifts the positions the matching AT_n constants rely
         * on, and can break the name, so the array, its indices and its name must change together.
         */
        public static final int[] ATTRS_010101A5_OF_5 = {16843173, 16843551, 16844359, 2130968624, 2130969243};
        public static final int[] ATTRS_7F04022A_OF_7 = {2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
        public static final int[] ATTRS_01010532_OF_10 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130970008};
        /**
         * All twelve entries are framework ids, so none of them has an AttrIds constant here. The
         * first, 16843165, is 0x0101019D, which gives the array its name.
         */
        public static final int[] ATTRS_0101019D_OF_12 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] ATTRS_010101A5_OF_2 = {16843173, 16844052};
        /**
         * Positions 0 to 2 hold framework ids. Positions 3 to 7 are ATTR_7F0401FE through
         * ATTR_7F040202, and positions 8 to 11 are ATTR_7F0402A5, ATTR_7F04046E, ATTR_7F0404AD and
         * ATTR_7F0404BC. For example, ATTRS_010100C4_OF_12_AT_9 selects 2130969710, which is
         * 0x7F040000 (2130968576) plus 0x46E (1134).
         */
        public static final int[] ATTRS_010100C4_OF_12 = {16842948, 16842987, 16842993, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969253, 2130969710, 2130969773, 2130969788};
    }
}
