/*
 * Holds integer resource IDs as public static final fields in nested classes, one class per
 * resource type: Id, Strings, Dimen, Color2 and Drawable2. Nothing here computes or checks a
 * value; the code only stores numbers for other classes to read. Most fields are initialized
 * inline, so javac treats them as compile-time constants and copies the number into every class
 * that reads them. A few are blank finals set in a static block, so callers load them from this
 * class at run time. Editing an inline value therefore takes effect only after callers are
 * recompiled, while editing a block-assigned value does not need that.
 */
package app.res2;

/** Resource ID constants, grouped by resource type. */
public final class Resources2 {
    /**
     * All three fields are blank finals, so none is a constant expression. Using id_a as a switch
     * case label or an annotation value is a compile error, and every read of them loads the field
     * at run time.
     */
    public static final class Id {
        /**
         * The compiler requires each of these blank finals to be assigned exactly once in the
         * static block below; deleting an assignment, or adding a second one, stops the class from
         * compiling.
         */
        public static final int id_a;
        public static final int id_b;
        public static final int id_c;

        // Assigned here rather than inline so the values are not compile-time constants.
        static {
            // These assignments run once, during initialization of Id, and the first read of any
            // Id field triggers that initialization. The values run one apart: 2131296258,
            // 2131296259, 2131296260.
            id_a = 2131296258;
            id_b = 2131296259;
            id_c = 2131296260;
        }
    }

    /**
     * Strings mixes inline constants with thirteen blank finals. In declaration order the values
     * from string_a (2131951616) through stringP2 (2131951813) rise by exactly one per field,
     * counting each block-assigned field at the place where it is declared. A gap left by the
     * inline fields, such as between stringA (2131951642) and stringC (2131951644), is filled by a
     * block-assigned field, here stringB.
     */
    public static final class Strings {
        /**
         * Reading one of these inline constants never triggers initialization of Strings, because
         * the caller holds a copy of the number instead of loading the field.
         */
        public static final int string_a = 2131951616;
        public static final int string_b = 2131951617;
        public static final int string_c = 2131951618;
        public static final int string_d = 2131951619;
        public static final int string_e = 2131951620;
        public static final int string_f = 2131951621;
        public static final int string_g = 2131951622;
        public static final int string_h = 2131951623;
        public static final int string_i = 2131951624;
        public static final int string_j = 2131951625;
        public static final int string_k = 2131951626;
        public static final int string_l = 2131951627;
        public static final int string_m = 2131951628;
        public static final int string_n = 2131951629;
        public static final int string_o = 2131951630;
        public static final int string_p = 2131951631;
        public static final int string_q = 2131951632;
        public static final int string_r = 2131951633;
        public static final int string_s = 2131951634;
        public static final int string_t = 2131951635;
        public static final int string_u = 2131951636;
        public static final int string_v = 2131951637;
        public static final int string_w = 2131951638;
        public static final int string_x = 2131951639;
        public static final int string_y = 2131951640;
        public static final int string_z = 2131951641;
        public static final int stringA = 2131951642;
        /**
         * stringB has no initializer; the static block sets it to 2131951643, between stringA and
         * stringC. Only reads of block-assigned fields like this one initialize Strings.
         */
        public static final int stringB;
        public static final int stringC = 2131951644;
        public static final int stringD = 2131951645;
        public static final int stringE = 2131951646;
        public static final int stringF = 2131951647;
        public static final int stringG = 2131951648;
        public static final int stringH = 2131951649;
        public static final int stringI = 2131951650;
        public static final int stringJ = 2131951651;
        public static final int stringK = 2131951652;
        public static final int stringL = 2131951653;
        /**
         * stringM is set in the static block to 2131951654, between stringL (2131951653) and
         * stringN (2131951655).
         */
        public static final int stringM;
        public static final int stringN = 2131951655;
        public static final int stringO = 2131951656;
        public static final int stringP = 2131951657;
        public static final int stringQ = 2131951658;
        public static final int stringR = 2131951659;
        public static final int stringS = 2131951660;
        public static final int stringT = 2131951661;
        public static final int stringU = 2131951662;
        public static final int stringV = 2131951663;
        public static final int stringW = 2131951664;
        public static final int stringX = 2131951665;
        public static final int stringY = 2131951666;
        public static final int stringZ = 2131951667;
        /**
         * The names switch here to stringA_a0 followed by string_b0, but the values keep the
         * one-step run: stringZ is 2131951667 and stringA_a0 is 2131951668.
         */
        public static final int stringA_a0 = 2131951668;
        public static final int string_b0 = 2131951669;
        public static final int string_c0 = 2131951670;
        public static final int string_d0 = 2131951671;
        public static final int string_e0 = 2131951672;
        public static final int string_f0 = 2131951673;
        public static final int string_g0 = 2131951674;
        public static final int string_h0 = 2131951675;
        public static final int string_i0 = 2131951676;
        public static final int string_j0 = 2131951677;
        public static final int string_k0 = 2131951678;
        public static final int string_l0 = 2131951679;
        public static final int string_m0 = 2131951680;
        public static final int string_n0 = 2131951681;
        public static final int string_o0 = 2131951682;
        public static final int string_p0 = 2131951683;
        public static final int string_q0 = 2131951684;
        public static final int string_r0 = 2131951685;
        public static final int string_s0 = 2131951686;
        public static final int string_t0 = 2131951687;
        public static final int string_u0 = 2131951688;
        public static final int string_v0 = 2131951689;
        public static final int string_w0 = 2131951690;
        public static final int string_x0 = 2131951691;
        public static final int string_y0 = 2131951692;
        public static final int string_z0 = 2131951693;
        public static final int stringA0 = 2131951694;
        public static final int stringB0 = 2131951695;
        public static final int stringC0 = 2131951696;
        public static final int stringD0 = 2131951697;
        public static final int stringE0 = 2131951698;
        public static final int stringF0 = 2131951699;
        public static final int stringG0 = 2131951700;
        public static final int stringH0 = 2131951701;
        public static final int stringI0 = 2131951702;
        public static final int stringJ0 = 2131951703;
        public static final int stringK0 = 2131951704;
        public static final int stringL0 = 2131951705;
        public static final int stringM0 = 2131951706;
        public static final int stringN0 = 2131951707;
        public static final int stringO0 = 2131951708;
        public static final int stringP0 = 2131951709;
        public static final int stringQ0 = 2131951710;
        public static final int stringR0 = 2131951711;
        public static final int stringS0 = 2131951712;
        public static final int stringT0 = 2131951713;
        public static final int stringU0 = 2131951714;
        public static final int stringV0 = 2131951715;
        public static final int stringW0 = 2131951716;
        public static final int stringX0 = 2131951717;
        public static final int stringY0 = 2131951718;
        public static final int stringZ0 = 2131951719;
        public static final int string_a1 = 2131951720;
        public static final int string_b1 = 2131951721;
        public static final int string_c1 = 2131951722;
        public static final int string_d1 = 2131951723;
        public static final int string_e1 = 2131951724;
        public static final int string_f1 = 2131951725;
        public static final int string_g1 = 2131951726;
        public static final int string_h1 = 2131951727;
        public static final int string_i1 = 2131951728;
        public static final int string_j1 = 2131951729;
        public static final int string_k1 = 2131951730;
        public static final int string_l1 = 2131951731;
        public static final int string_m1 = 2131951732;
        public static final int string_n1 = 2131951733;
        public static final int string_o1 = 2131951734;
        public static final int string_p1 = 2131951735;
        public static final int string_q1 = 2131951736;
        public static final int string_r1 = 2131951737;
        public static final int string_s1 = 2131951738;
        public static final int string_t1 = 2131951739;
        public static final int string_u1 = 2131951740;
        public static final int string_v1 = 2131951741;
        public static final int string_w1 = 2131951742;
        public static final int string_x1 = 2131951743;
        public static final int string_y1 = 2131951744;
        public static final int string_z1 = 2131951745;
        public static final int stringA1 = 2131951746;
        public static final int stringB1 = 2131951747;
        public static final int stringC1 = 2131951748;
        public static final int stringD1 = 2131951749;
        public static final int stringE1 = 2131951750;
        public static final int stringF1 = 2131951751;
        public static final int stringG1 = 2131951752;
        public static final int stringH1 = 2131951753;
        public static final int stringI1 = 2131951754;
        public static final int stringJ1 = 2131951755;
        public static final int stringK1 = 2131951756;
        public static final int stringL1 = 2131951757;
        public static final int stringM1 = 2131951758;
        public static final int stringN1 = 2131951759;
        public static final int stringO1 = 2131951760;
        public static final int stringP1 = 2131951761;
        public static final int stringQ1 = 2131951762;
        public static final int stringR1 = 2131951763;
        public static final int stringS1 = 2131951764;
        public static final int stringT1 = 2131951765;
        public static final int stringU1 = 2131951766;
        public static final int stringV1 = 2131951767;
        public static final int stringW1 = 2131951768;
        public static final int stringX1 = 2131951769;
        public static final int stringY1 = 2131951770;
        /**
         * stringZ1 through string_g2 are eight consecutive blank finals. The static block sets
         * them to 2131951771 through 2131951778, so every ID between stringY1 (2131951770) and
         * string_h2 (2131951779) is read at run time rather than inlined.
         */
        public static final int stringZ1;
        public static final int string_a2;
        public static final int string_b2;
        public static final int string_c2;
        public static final int string_d2;
        public static final int string_e2;
        public static final int string_f2;
        public static final int string_g2;
        /**
         * Inline constants resume at string_h2 with 2131951779, the value just after string_g2's
         * block-assigned 2131951778.
         */
        public static final int string_h2 = 2131951779;
        public static final int string_i2 = 2131951780;
        public static final int string_j2 = 2131951781;
        public static final int string_k2 = 2131951782;
        /**
         * string_l2 is block-assigned 2131951783, between string_k2 (2131951782) and string_m2
         * (2131951784).
         */
        public static final int string_l2;
        public static final int string_m2 = 2131951784;
        public static final int string_n2 = 2131951785;
        public static final int string_o2 = 2131951786;
        public static final int string_p2 = 2131951787;
        public static final int string_q2 = 2131951788;
        public static final int string_r2 = 2131951789;
        public static final int string_s2 = 2131951790;
        public static final int string_t2 = 2131951791;
        public static final int string_u2 = 2131951792;
        public static final int string_v2 = 2131951793;
        public static final int string_w2 = 2131951794;
        public static final int string_x2 = 2131951795;
        public static final int string_y2 = 2131951796;
        public static final int string_z2 = 2131951797;
        public static final int stringA2 = 2131951798;
        public static final int stringB2 = 2131951799;
        public static final int stringC2 = 2131951800;
        public static final int stringD2 = 2131951801;
        /**
         * stringE2 and stringF2 are block-assigned 2131951802 and 2131951803, between stringD2
         * (2131951801) and stringG2 (2131951804).
         */
        public static final int stringE2;
        public static final int stringF2;
        public static final int stringG2 = 2131951804;
        public static final int stringH2 = 2131951805;
        public static final int stringI2 = 2131951806;
        public static final int stringJ2 = 2131951807;
        public static final int stringK2 = 2131951808;
        public static final int stringL2 = 2131951809;
        public static final int stringM2 = 2131951810;
        public static final int stringN2 = 2131951811;
        public static final int stringO2 = 2131951812;
        public static final int stringP2 = 2131951813;
        /**
         * The one-step run ends at stringP2 (2131951813). stringQ2 jumps to 2131952289 and
         * stringR2 to 2131952294, so an ID in this class cannot be found by counting from a
         * neighbour.
         */
        public static final int stringQ2 = 2131952289;
        public static final int stringR2 = 2131952294;
        /**
         * stringS2 and stringT2, 2131953329 and 2131953330, lie far above the rest of the class;
         * they are adjacent to each other but not to stringR2.
         */
        public static final int stringS2 = 2131953329;
        public static final int stringT2 = 2131953330;

        // Assigned here rather than inline so the values are not compile-time constants.
        static {
            // The block assigns thirteen fields, not in declaration order. The order has no effect
            // because no assignment reads another field. Each blank final above must still appear
            // here exactly once, since the compiler rejects a static final that is assigned twice
            // or never.
            stringB = 2131951643;
            stringE2 = 2131951802;
            stringF2 = 2131951803;
            stringM = 2131951654;
            stringZ1 = 2131951771;
            string_a2 = 2131951772;
            string_b2 = 2131951773;
            string_c2 = 2131951774;
            string_d2 = 2131951775;
            string_e2 = 2131951776;
            string_f2 = 2131951777;
            string_g2 = 2131951778;
            string_l2 = 2131951783;
        }
    }

    /**
     * Dimen holds a single inline constant, so any class reading it keeps its own copy of the
     * number and never initializes Dimen.
     */
    public static final class Dimen {
        /**
         * The value 2131886084 is not near any ID in the other nested classes, so the classes
         * share no numeric sequence.
         */
        public static final int dimen_a = 2131886084;
    }

    /**
     * Color2's five values are all inline and widely spaced, from 2131362074 for color_a to
     * 2131362864 for color_e. color_b and color_c (2131362459, 2131362460) are the only adjacent
     * pair.
     */
    public static final class Color2 {
        /**
         * Like every inline constant here, a changed color value reaches callers only when they
         * are recompiled.
         */
        public static final int color_a = 2131362074;
        public static final int color_b = 2131362459;
        public static final int color_c = 2131362460;
        public static final int color_d = 2131362765;
        public static final int color_e = 2131362864;
    }

    /**
     * Drawable2 declares its fields in an order that does not match their values. Fields from
     * drawable_a through drawableS1 rise but skip many IDs. The drawable_a1 to drawable_z1 group,
     * declared last, holds 2131231633 through 2131231658, which falls between drawableZ0
     * (2131231632) and drawableA1 (2131231659).
     */
    public static final class Drawable2 {
        /**
         * The first values are sparse: drawable_a is 2131231244, drawable_b is 2131231253 and
         * drawable_c is 2131231271, so the gaps between neighbours vary widely.
         */
        public static final int drawable_a = 2131231244;
        public static final int drawable_b = 2131231253;
        public static final int drawable_c = 2131231271;
        public static final int drawable_d = 2131231274;
        public static final int drawable_e = 2131231275;
        public static final int drawable_f = 2131231282;
        public static final int drawable_g = 2131231322;
        public static final int drawable_h = 2131231323;
        public static final int drawable_i = 2131231324;
        public static final int drawable_j = 2131231353;
        public static final int drawable_k = 2131231382;
        public static final int drawable_l = 2131231383;
        public static final int drawable_m = 2131231393;
        public static final int drawable_n = 2131231394;
        public static final int drawable_o = 2131231421;
        public static final int drawable_p = 2131231422;
        public static final int drawable_q = 2131231425;
        public static final int drawable_r = 2131231426;
        public static final int drawable_s = 2131231427;
        public static final int drawable_t = 2131231428;
        public static final int drawable_u = 2131231429;
        public static final int drawable_v = 2131231430;
        public static final int drawable_w = 2131231431;
        public static final int drawable_x = 2131231432;
        public static final int drawable_y = 2131231433;
        public static final int drawable_z = 2131231434;
        public static final int drawableA = 2131231435;
        public static final int drawableB = 2131231436;
        public static final int drawableC = 2131231437;
        public static final int drawableD = 2131231438;
        /**
         * Gaps appear even inside dense runs. drawableD is 2131231438, drawableE is 2131231440 and
         * drawableF is 2131231442, so no value here can be derived by adding one to its neighbour.
         */
        public static final int drawableE = 2131231440;
        public static final int drawableF = 2131231442;
        public static final int drawableG = 2131231447;
        public static final int drawableH = 2131231448;
        public static final int drawableI = 2131231457;
        public static final int drawableJ = 2131231486;
        public static final int drawableK = 2131231488;
        /**
         * drawableL is the only blank final in Drawable2. Its value, 2131231489, sits just above
         * drawableK (2131231488), and it is the one drawable ID that callers load from this class
         * at run time.
         */
        public static final int drawableL;
        public static final int drawableM = 2131231494;
        public static final int drawableN = 2131231495;
        public static final int drawableO = 2131231506;
        public static final int drawableP = 2131231566;
        public static final int drawableQ = 2131231567;
        public static final int drawableR = 2131231568;
        public static final int drawableS = 2131231570;
        public static final int drawableT = 2131231571;
        public static final int drawableU = 2131231572;
        public static final int drawableV = 2131231573;
        public static final int drawableW = 2131231574;
        public static final int drawableX = 2131231575;
        public static final int drawableY = 2131231576;
        public static final int drawableZ = 2131231577;
        /**
         * From drawableA_a0 (2131231578) onward the values run one apart, continuing drawableZ's
         * 2131231577, until the single skip before drawable_p0.
         */
        public static final int drawableA_a0 = 2131231578;
        public static final int drawable_b0 = 2131231579;
        public static final int drawable_c0 = 2131231580;
        public static final int drawable_d0 = 2131231581;
        public static final int drawable_e0 = 2131231582;
        public static final int drawable_f0 = 2131231583;
        public static final int drawable_g0 = 2131231584;
        public static final int drawable_h0 = 2131231585;
        public static final int drawable_i0 = 2131231586;
        public static final int drawable_j0 = 2131231587;
        public static final int drawable_k0 = 2131231588;
        public static final int drawable_l0 = 2131231589;
        public static final int drawable_m0 = 2131231590;
        public static final int drawable_n0 = 2131231591;
        public static final int drawable_o0 = 2131231592;
        /**
         * drawable_p0 is 2131231594, skipping 2131231593 after drawable_o0's 2131231592.
         */
        public static final int drawable_p0 = 2131231594;
        public static final int drawable_q0 = 2131231595;
        public static final int drawable_r0 = 2131231596;
        public static final int drawable_s0 = 2131231597;
        public static final int drawable_t0 = 2131231598;
        public static final int drawable_u0 = 2131231599;
        public static final int drawable_v0 = 2131231600;
        public static final int drawable_w0 = 2131231601;
        public static final int drawable_x0 = 2131231602;
        public static final int drawable_y0 = 2131231603;
        public static final int drawable_z0 = 2131231604;
        public static final int drawableA0 = 2131231605;
        public static final int drawableB0 = 2131231606;
        public static final int drawableC0 = 2131231607;
        public static final int drawableD0 = 2131231608;
        public static final int drawableE0 = 2131231609;
        public static final int drawableF0 = 2131231610;
        public static final int drawableG0 = 2131231611;
        public static final int drawableH0 = 2131231612;
        public static final int drawableI0 = 2131231613;
        public static final int drawableJ0 = 2131231614;
        public static final int drawableK0 = 2131231615;
        public static final int drawableL0 = 2131231616;
        public static final int drawableM0 = 2131231617;
        public static final int drawableN0 = 2131231618;
        public static final int drawableO0 = 2131231619;
        public static final int drawableP0 = 2131231620;
        public static final int drawableQ0 = 2131231621;
        public static final int drawableR0 = 2131231622;
        public static final int drawableS0 = 2131231623;
        public static final int drawableT0 = 2131231624;
        public static final int drawableU0 = 2131231625;
        /**
         * drawableV0 jumps from drawableU0's 2131231625 to 2131231628; the values up to drawableZ0
         * (2131231632) then run one apart.
         */
        public static final int drawableV0 = 2131231628;
        public static final int drawableW0 = 2131231629;
        public static final int drawableX0 = 2131231630;
        public static final int drawableY0 = 2131231631;
        public static final int drawableZ0 = 2131231632;
        /**
         * drawableA1 resumes at 2131231659 because the 26 IDs from 2131231633 to 2131231658 belong
         * to drawable_a1 through drawable_z1, declared at the end of this class.
         */
        public static final int drawableA1 = 2131231659;
        public static final int drawableB1 = 2131231660;
        public static final int drawableC1 = 2131231661;
        public static final int drawableD1 = 2131231662;
        public static final int drawableE1 = 2131231663;
        public static final int drawableF1 = 2131231664;
        public static final int drawableG1 = 2131231665;
        public static final int drawableH1 = 2131231676;
        public static final int drawableI1 = 2131231677;
        public static final int drawableJ1 = 2131231686;
        public static final int drawableK1 = 2131231692;
        public static final int drawableL1 = 2131231693;
        public static final int drawableM1 = 2131231700;
        public static final int drawableN1 = 2131231701;
        public static final int drawableO1 = 2131231705;
        /**
         * From here the spacing widens again: drawableO1 is 2131231705, drawableP1 is 2131231847
         * and drawableQ1 is 2131232080.
         */
        public static final int drawableP1 = 2131231847;
        public static final int drawableQ1 = 2131232080;
        public static final int drawableR1 = 2131232081;
        /**
         * drawableS1, at 2131232303, is the highest drawable value, so declaration order, not
         * value, marks the end of the list above it.
         */
        public static final int drawableS1 = 2131232303;
        /**
         * The drawable_a1 to drawable_z1 fields run one apart from 2131231633 to 2131231658 with
         * no gaps. Being declared after drawableS1 does not change their values or how callers see
         * them.
         */
        public static final int drawable_a1 = 2131231633;
        public static final int drawable_b1 = 2131231634;
        public static final int drawable_c1 = 2131231635;
        public static final int drawable_d1 = 2131231636;
        public static final int drawable_e1 = 2131231637;
        public static final int drawable_f1 = 2131231638;
        public static final int drawable_g1 = 2131231639;
        public static final int drawable_h1 = 2131231640;
        public static final int drawable_i1 = 2131231641;
        public static final int drawable_j1 = 2131231642;
        public static final int drawable_k1 = 2131231643;
        public static final int drawable_l1 = 2131231644;
        public static final int drawable_m1 = 2131231645;
        public static final int drawable_n1 = 2131231646;
        public static final int drawable_o1 = 2131231647;
        public static final int drawable_p1 = 2131231648;
        public static final int drawable_q1 = 2131231649;
        public static final int drawable_r1 = 2131231650;
        public static final int drawable_s1 = 2131231651;
        public static final int drawable_t1 = 2131231652;
        public static final int drawable_u1 = 2131231653;
        public static final int drawable_v1 = 2131231654;
        public static final int drawable_w1 = 2131231655;
        public static final int drawable_x1 = 2131231656;
        public static final int drawable_y1 = 2131231657;
        public static final int drawable_z1 = 2131231658;

        // Assigned here rather than inline so the value is not a compile-time constant.
        static {
            // This runs only when Drawable2 is initialized. Among its fields, only a read of
            // drawableL triggers that, because reads of the inline constants are compiled into the
            // caller and never touch this class.
            drawableL = 2131231489;
        }
    }
}
