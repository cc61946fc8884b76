/*
 * Defines a fixed palette of Compose colors as static fields on a singleton holder, plus five
 * two-entry gradient lists and two composable builders that turn palette entries into Material
 * radio-button and switch color sets. Each long field is computed once, during class
 * initialization and in declaration order, by passing a 32-bit ARGB literal to the library's Color
 * factory. The instance getters only read those static fields, so they hold no state of their own
 * and callers normally go through INSTANCE. The two composable methods must run inside composition
 * with the current Composer. Each wraps its Material defaults call between trace and composer
 * calls that share a single key.
 */
package co.valmetro.evlera.common.ui.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.material.RadioButtonColors;
import androidx.compose.material.RadioButtonDefaults;
import androidx.compose.material.SwitchColors;
import androidx.compose.material.SwitchDefaults;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

/**
 * The stability annotation and the $stable field at the end of the field list are metadata that
 * the Compose runtime reads. All state shown here is static and final, and none of it changes
 * after class initialization.
 */
@StabilityInferred(parameters = 0)
public final class CommonColor {

    /**
     * Shared instance for callers. Every getter is an instance method that only reads a static
     * field, so the value returned does not depend on which instance is used.
     */
    @NonNull
    public static final CommonColor INSTANCE = new CommonColor();
    /**
     * ColorKt.Color reads the literal as 0xAARRGGBB, with alpha in the top byte. Here 4294967295
     * is 0xFFFFFFFF, so alpha, red, green and blue are all 255: opaque white. The stored long is
     * the library's packed color value, not the literal itself, so compare it with other Color
     * values and not with 4294967295.
     */
    public static final long ColorFFFFFFFF = ColorKt.Color(4294967295L);
    /**
     * 4278190080 is 0xFF000000: alpha 255 with red, green and blue all zero, which gives opaque
     * black.
     */
    public static final long ColorFF000000 = ColorKt.Color(4278190080L);
    public static final long ColorFFF7F7FA = ColorKt.Color(4294440954L);
    public static final long ColorFFF0F0F0 = ColorKt.Color(4293980400L);
    public static final long ColorFFE4E4E4 = ColorKt.Color(4293190884L);
    public static final long ColorFFC8C8C8 = ColorKt.Color(4291348680L);
    public static final long ColorFF8E8E8E = ColorKt.Color(4287532686L);
    public static final long ColorFF666666 = ColorKt.Color(4284900966L);
    public static final long ColorFF555555 = ColorKt.Color(4283782485L);
    public static final long ColorFF444444 = ColorKt.Color(4282664004L);
    /**
     * This is the first entry that is not fully opaque. The alpha byte 0xE6 is 230, which is about
     * 90 percent opacity over the 444444 gray.
     */
    public static final long ColorE6444444 = ColorKt.Color(3863233604L);
    public static final long ColorFF3E3E3E = ColorKt.Color(4282269246L);
    public static final long ColorFF3A3A3A = ColorKt.Color(4282006074L);
    public static final long ColorFF2E2E2E = ColorKt.Color(4281216558L);
    public static final long ColorFF222222 = ColorKt.Color(4280427042L);
    public static final long ColorFF111111 = ColorKt.Color(4279308561L);
    public static final long ColorFFE9EEF4 = ColorKt.Color(4293521140L);
    /**
     * The int overload of Color is used whenever the literal fits in a signed int. 16777215 is
     * 0x00FFFFFF, so its alpha is zero and it is fully transparent even though the RGB part is
     * white.
     */
    public static final long Color00FFFFFF = ColorKt.Color(16777215);
    /**
     * White alpha ladder: the literals from here to ColorE6FFFFFF differ only in the top byte, and
     * each one is alpha times 16777216 plus 16777215. For example, Color33FFFFFF is 51 × 16777216
     * + 16777215 = 872415231, which is alpha 51/255, or 20 percent.
     */
    public static final long Color0DFFFFFF = ColorKt.Color(234881023);
    public static final long Color12FFFFFF = ColorKt.Color(318767103);
    public static final long Color14FFFFFF = ColorKt.Color(352321535);
    public static final long Color1AFFFFFF = ColorKt.Color(452984831);
    public static final long Color1CFFFFFF = ColorKt.Color(486539263);
    public static final long Color24FFFFFF = ColorKt.Color(620756991);
    public static final long Color26FFFFFF = ColorKt.Color(654311423);
    public static final long Color33FFFFFF = ColorKt.Color(872415231);
    public static final long Color4DFFFFFF = ColorKt.Color(1308622847);
    public static final long Color66FFFFFF = ColorKt.Color(1728053247);
    /**
     * 2164260863 (0x80FFFFFF) is larger than Integer.MAX_VALUE (2147483647), so from here on the
     * literal needs the L suffix and goes to the long overload. Alpha 0x80 is 128, about 50
     * percent.
     */
    public static final long Color80FFFFFF = ColorKt.Color(2164260863L);
    public static final long Color99FFFFFF = ColorKt.Color(2583691263L);
    public static final long ColorB3FFFFFF = ColorKt.Color(3019898879L);
    public static final long ColorCCFFFFFF = ColorKt.Color(3439329279L);
    public static final long ColorE6FFFFFF = ColorKt.Color(3875536895L);
    /**
     * Built from the same literal as ColorFFFFFFFF, so the two compare equal. They are still
     * separate fields, so editing one literal does not change the other.
     */
    public static final long ColorFFFFFFFFAlt = ColorKt.Color(4294967295L);
    /**
     * A literal of 0 gives alpha and all channels zero: fully transparent black.
     */
    public static final long Color00000000 = ColorKt.Color(0);
    /**
     * Black alpha ladder: with RGB zero, each literal is just alpha × 16777216. Here 50331648 = 3
     * × 16777216, so alpha is 3/255, close to 1 percent.
     */
    public static final long Color03000000 = ColorKt.Color(50331648);
    public static final long Color0A000000 = ColorKt.Color(167772160);
    public static final long Color0D000000 = ColorKt.Color(218103808);
    public static final long Color12000000 = ColorKt.Color(301989888);
    public static final long Color1A000000 = ColorKt.Color(436207616);
    public static final long Color26000000 = ColorKt.Color(637534208);
    public static final long Color33000000 = ColorKt.Color(855638016);
    public static final long Color4D000000 = ColorKt.Color(1291845632);
    public static final long Color59000000 = ColorKt.Color(1493172224);
    public static final long Color66000000 = ColorKt.Color(1711276032);
    /**
     * 2147483648 = 128 × 16777216 (0x80000000). That is one past Integer.MAX_VALUE, which is why
     * this literal is a long. The result is black at about 50 percent alpha.
     */
    public static final long Color80000000 = ColorKt.Color(2147483648L);
    public static final long Color99000000 = ColorKt.Color(2566914048L);
    public static final long ColorBF000000 = ColorKt.Color(3204448256L);
    public static final long ColorCC000000 = ColorKt.Color(3422552064L);
    /**
     * The same literal also builds ColorFF08CCCAAlt and the first entry of Gradient1. Each of
     * those has its own copy of the literal rather than a reference to this field.
     */
    public static final long ColorFF08CCCA = ColorKt.Color(4278766794L);
    public static final long ColorFFF6FDFD = ColorKt.Color(4294376957L);
    public static final long ColorFFE8FCF8 = ColorKt.Color(4293459192L);
    public static final long ColorFF113636 = ColorKt.Color(4279318070L);
    public static final long ColorFF0F2A29 = ColorKt.Color(4279183913L);
    public static final long ColorFF7D9391 = ColorKt.Color(4286419857L);
    public static final long ColorFF25524F = ColorKt.Color(4280635983L);
    /**
     * Repeats the literals of ColorFF113636 and ColorFF0F2A29 (on the next line too), so these
     * pairs compare equal but are edited separately.
     */
    public static final long ColorFF113636Alt = ColorKt.Color(4279318070L);
    public static final long ColorFF0F2A29Alt = ColorKt.Color(4279183913L);
    /**
     * A two-entry color list, in array order. Its first literal matches the argument of
     * ColorFF08CCCA and its second matches ColorFF18E79C. The literals are repeated instead of
     * reading those fields, so changing either field leaves this gradient unchanged.
     */
    @NonNull
    public static final List<Color> Gradient1 = CollectionsKt__CollectionsKt.L(new Color[]{Color.n(ColorKt.Color(4278766794L)), Color.n(ColorKt.Color(4279822236L))});
    /**
     * Its literals match the arguments of ColorFF0ED5BC and ColorFF14E0A9. Both of those fields
     * are declared further down, but using literals avoids depending on their initialization
     * order.
     */
    @NonNull
    public static final List<Color> Gradient2 = CollectionsKt__CollectionsKt.L(new Color[]{Color.n(ColorKt.Color(4279162300L)), Color.n(ColorKt.Color(4279558313L))});
    /**
     * Its literals match the arguments of ColorFFDDFBFA and ColorFFDBFFF2, which are also declared
     * further down, so this gradient does not depend on their initialization order.
     */
    @NonNull
    public static final List<Color> Gradient3 = CollectionsKt__CollectionsKt.L(new Color[]{Color.n(ColorKt.Color(4292738042L)), Color.n(ColorKt.Color(4292607986L))});
    public static final long ColorFF597DFD = ColorKt.Color(4284055037L);
    public static final long ColorFF8B95CE = ColorKt.Color(4287337934L);
    /**
     * Neither literal in this gradient matches the argument of any long field in the class. Its
     * two colors can only be reached through this list.
     */
    @NonNull
    public static final List<Color> Gradient4 = CollectionsKt__CollectionsKt.L(new Color[]{Color.n(ColorKt.Color(4287977463L)), Color.n(ColorKt.Color(4282040565L))});
    /**
     * Its literals match the arguments of ColorFFF6F2FF and ColorFFECF6FF.
     */
    @NonNull
    public static final List<Color> Gradient5 = CollectionsKt__CollectionsKt.L(new Color[]{Color.n(ColorKt.Color(4294374143L)), Color.n(ColorKt.Color(4293719807L))});
    public static final long ColorFFFF3844 = ColorKt.Color(4294916164L);
    public static final long ColorFFFF5656 = ColorKt.Color(4294923862L);
    public static final long ColorFFFFF2F3 = ColorKt.Color(4294963955L);
    public static final long ColorFF3190FF = ColorKt.Color(4281438463L);
    public static final long ColorFFFAD39F = ColorKt.Color(4294628255L);
    public static final long ColorFFB7E1E4 = ColorKt.Color(4290240996L);
    public static final long ColorFFA4DDF7 = ColorKt.Color(4288994807L);
    public static final long ColorFFFFEFA6 = ColorKt.Color(4294963110L);
    public static final long ColorFFE3ECA9 = ColorKt.Color(4293127337L);
    public static final long ColorFFBEB7D9 = ColorKt.Color(4290688985L);
    public static final long ColorFFFADEE3 = ColorKt.Color(4294631139L);
    /**
     * This and the following Alt fields to ColorCC000000Alt repeat literals already used for
     * ColorFF000000, Color00000000, Color4D000000, Color80000000 and ColorCC000000. Each pair
     * compares equal.
     */
    public static final long ColorFF000000Alt = ColorKt.Color(4278190080L);
    public static final long Color00000000Alt = ColorKt.Color(0);
    /**
     * 1073741824 = 64 × 16777216 (0x40000000), which is black at alpha 64/255, about 25 percent.
     */
    public static final long Color40000000 = ColorKt.Color(1073741824);
    public static final long Color4D000000Alt = ColorKt.Color(1291845632);
    public static final long Color4F000000 = ColorKt.Color(1325400064);
    public static final long Color80000000Alt = ColorKt.Color(2147483648L);
    public static final long ColorCC000000Alt = ColorKt.Color(3422552064L);
    /**
     * getRadioButtonColors passes this value as the selected color.
     */
    public static final long ColorFF00C0B5 = ColorKt.Color(4278239413L);
    public static final long ColorFF00DEC8 = ColorKt.Color(4278247112L);
    public static final long ColorFF00FFF0 = ColorKt.Color(4278255600L);
    public static final long ColorFF05DCB5 = ColorKt.Color(4278574261L);
    public static final long ColorFF067068 = ColorKt.Color(4278612072L);
    /**
     * Same literal as ColorFF08CCCA on the constant list above; it compares equal to that field.
     */
    public static final long ColorFF08CCCAAlt = ColorKt.Color(4278766794L);
    /**
     * 2148060362 = 0x80000000 + 0x0008CCCA = 2147483648 + 576714. That is the RGB of ColorFF08CCCA
     * at alpha 128, about half opacity.
     */
    public static final long Color8008CCCA = ColorKt.Color(2148060362L);
    public static final long ColorFF08D4DF = ColorKt.Color(4278768863L);
    public static final long ColorFF0DF1B4 = ColorKt.Color(4279103924L);
    /**
     * Used as the checked thumb color in getSwitchColor. Its literal is also the first entry of
     * Gradient2.
     */
    public static final long ColorFF0ED5BC = ColorKt.Color(4279162300L);
    /**
     * 437179836 = 26 × 16777216 + 972220, which is the RGB of ColorFF0ED5BC at alpha 0x1A, about
     * 10 percent.
     */
    public static final long Color1A0ED5BC = ColorKt.Color(437179836);
    /**
     * Third field built from this literal, after ColorFF0F2A29 and ColorFF0F2A29Alt.
     */
    public static final long ColorFF0F2A29Alt2 = ColorKt.Color(4279183913L);
    public static final long ColorFF0F62FB = ColorKt.Color(4279198459L);
    public static final long ColorFF111111Alt = ColorKt.Color(4279308561L);
    /**
     * The same 111111 gray at three alphas follows: 0x66 (40 percent), 0xB3 (70 percent) and 0xCC
     * (80 percent).
     */
    public static final long Color66111111 = ColorKt.Color(1712394513);
    public static final long ColorB3111111 = ColorKt.Color(3004240145L);
    public static final long ColorCC111111 = ColorKt.Color(3423670545L);
    public static final long ColorFF113636Alt2 = ColorKt.Color(4279318070L);
    public static final long ColorFF14E0A9 = ColorKt.Color(4279558313L);
    /**
     * The RGB of ColorFF14E0A9 (the line above) at alpha 0x1A, about 10 percent.
     */
    public static final long Color1A14E0A9 = ColorKt.Color(437575849);
    public static final long ColorFF171717 = ColorKt.Color(4279703319L);
    public static final long ColorFF18DDBA = ColorKt.Color(4279819706L);
    public static final long ColorFF18E79C = ColorKt.Color(4279822236L);
    public static final long ColorFF1B1B1B = ColorKt.Color(4279966491L);
    public static final long ColorFF1D1D1D = ColorKt.Color(4280098077L);
    public static final long ColorFF202429 = ColorKt.Color(4280296489L);
    public static final long ColorFF212121 = ColorKt.Color(4280361249L);
    public static final long ColorFF222222Alt = ColorKt.Color(4280427042L);
    /**
     * Alpha 0xE6 (230) over 252525 gray, about 90 percent opacity.
     */
    public static final long ColorE6252525 = ColorKt.Color(3861194021L);
    public static final long ColorFF25524FAlt = ColorKt.Color(4280635983L);
    public static final long ColorFF282828 = ColorKt.Color(4280821800L);
    public static final long ColorFF2E2E2EAlt = ColorKt.Color(4281216558L);
    /**
     * Alpha 0x0A is 10, about 4 percent, over 2E2E2E gray.
     */
    public static final long Color0A2E2E2E = ColorKt.Color(170798638);
    public static final long ColorFF2FB4FF = ColorKt.Color(4281316607L);
    public static final long ColorFF3190FFAlt = ColorKt.Color(4281438463L);
    public static final long ColorFF323232 = ColorKt.Color(4281479730L);
    public static final long ColorFF333333 = ColorKt.Color(4281545523L);
    public static final long ColorFF3BBFF5 = ColorKt.Color(4282105845L);
    public static final long ColorFF3E3E3EAlt = ColorKt.Color(4282269246L);
    public static final long ColorFF424242 = ColorKt.Color(4282532418L);
    public static final long ColorFF439691 = ColorKt.Color(4282619537L);
    public static final long ColorFF444444Alt = ColorKt.Color(4282664004L);
    public static final long ColorE6444444Alt = ColorKt.Color(3863233604L);
    public static final long ColorFF555555Alt = ColorKt.Color(4283782485L);
    /**
     * The 555555 gray at alpha 0xB3 (179), about 70 percent.
     */
    public static final long ColorB3555555 = ColorKt.Color(3008714069L);
    public static final long ColorFF597DFDAlt = ColorKt.Color(4284055037L);
    public static final long ColorFF666666Alt = ColorKt.Color(4284900966L);
    public static final long ColorFF6D6D6D = ColorKt.Color(4285361517L);
    public static final long ColorFF7D9391Alt = ColorKt.Color(4286419857L);
    /**
     * The RGB of ColorFF7D9391 at alpha 0x66 (102), 40 percent.
     */
    public static final long Color667D9391 = ColorKt.Color(1719505809);
    public static final long ColorFF7E7E7E = ColorKt.Color(4286479998L);
    public static final long ColorFF888888 = ColorKt.Color(4287137928L);
    public static final long ColorFF8E8E8EAlt = ColorKt.Color(4287532686L);
    public static final long ColorFF925BF7 = ColorKt.Color(4287781879L);
    public static final long ColorFF9568F5 = ColorKt.Color(4287981813L);
    public static final long ColorFF98FFF9 = ColorKt.Color(4288217081L);
    public static final long ColorFF999999 = ColorKt.Color(4288256409L);
    public static final long ColorFFA0A0A0 = ColorKt.Color(4288716960L);
    /**
     * Used as the unchecked thumb color in getSwitchColor.
     */
    public static final long ColorFFAAAAAA = ColorKt.Color(4289374890L);
    public static final long ColorFFB5EBE1 = ColorKt.Color(4290112481L);
    public static final long ColorFFB7B7B7 = ColorKt.Color(4290230199L);
    public static final long ColorFFBBD3D1 = ColorKt.Color(4290499537L);
    public static final long ColorFFBDD2CE = ColorKt.Color(4290630350L);
    public static final long ColorFFBEBEBE = ColorKt.Color(4290690750L);
    public static final long ColorFFC4C4C4 = ColorKt.Color(4291085508L);
    public static final long ColorFFC8C8C8Alt = ColorKt.Color(4291348680L);
    public static final long ColorFFCAF0E9 = ColorKt.Color(4291490025L);
    /**
     * A semi-transparent 222222 at alpha 0xCC (204), 80 percent. It sits among opaque entries, but
     * its position in the list has no effect.
     */
    public static final long ColorCC222222 = ColorKt.Color(3424789026L);
    public static final long ColorFFCECECE = ColorKt.Color(4291743438L);
    public static final long ColorFFD0F4E8 = ColorKt.Color(4291884264L);
    public static final long ColorFFD1EBE8 = ColorKt.Color(4291947496L);
    public static final long ColorFFD3D3D3 = ColorKt.Color(4292072403L);
    /**
     * Used as the checked track color in getSwitchColor.
     */
    public static final long ColorFFD3F6EF = ColorKt.Color(4292081391L);
    public static final long ColorFFD6F6F0 = ColorKt.Color(4292278000L);
    public static final long ColorFFD7DBDB = ColorKt.Color(4292336603L);
    public static final long ColorFFD8D8D8 = ColorKt.Color(4292401368L);
    public static final long ColorFFD8E4F5 = ColorKt.Color(4292404469L);
    public static final long ColorFFD8EFFF = ColorKt.Color(4292407295L);
    /**
     * D9D9D9 gray at alpha 0x4D (77), about 30 percent.
     */
    public static final long Color4DD9D9D9 = ColorKt.Color(1306122713);
    public static final long ColorFFDADADA = ColorKt.Color(4292532954L);
    public static final long ColorFFDAE1E7 = ColorKt.Color(4292534759L);
    public static final long ColorFFDBFFF2 = ColorKt.Color(4292607986L);
    public static final long ColorFFDDDDDD = ColorKt.Color(4292730333L);
    public static final long ColorFFDDFBFA = ColorKt.Color(4292738042L);
    /**
     * Alpha 0xE6 (230), about 90 percent, over a pale tint.
     */
    public static final long ColorE6DDFEF6 = ColorKt.Color(3873308406L);
    public static final long ColorFFE0E8ED = ColorKt.Color(4292929773L);
    /**
     * getRadioButtonColors passes this field as both the unselected and the disabled color.
     */
    public static final long ColorFFE4E4E4Alt = ColorKt.Color(4293190884L);
    /**
     * Used as the unchecked track color in getSwitchColor.
     */
    public static final long ColorFFE8E8E8 = ColorKt.Color(4293454056L);
    public static final long ColorFFE8FCF8Alt = ColorKt.Color(4293459192L);
    public static final long ColorFFE9EEF4Alt = ColorKt.Color(4293521140L);
    public static final long ColorFFEAEAEA = ColorKt.Color(4293585642L);
    public static final long ColorFFEAEAF0 = ColorKt.Color(4293585648L);
    public static final long ColorFFEB455A = ColorKt.Color(4293608794L);
    public static final long ColorFFECF6FF = ColorKt.Color(4293719807L);
    public static final long ColorFFEEEEEE = ColorKt.Color(4293848814L);
    public static final long ColorFFF0F0F0Alt = ColorKt.Color(4293980400L);
    public static final long ColorFFF1FDFB = ColorKt.Color(4294049275L);
    public static final long ColorFFF44BCF = ColorKt.Color(4294200271L);
    public static final long ColorFFF4B71A = ColorKt.Color(4294227738L);
    public static final long ColorFFF4F4F4 = ColorKt.Color(4294243572L);
    public static final long ColorFFF5E0F2 = ColorKt.Color(4294303986L);
    public static final long ColorFFF5F5F7 = ColorKt.Color(4294309367L);
    public static final long ColorFFF6E0F2 = ColorKt.Color(4294369522L);
    public static final long ColorFFF6F2FF = ColorKt.Color(4294374143L);
    public static final long ColorFFF6FDFDAlt = ColorKt.Color(4294376957L);
    public static final long ColorFFF7F7F8 = ColorKt.Color(4294440952L);
    public static final long ColorFFF7F7FAAlt = ColorKt.Color(4294440954L);
    public static final long ColorFFF8F8F8 = ColorKt.Color(4294506744L);
    public static final long ColorFFFAFAFA = ColorKt.Color(4294638330L);
    /**
     * FAFAFA alpha ladder: 452655866 = 26 × 16777216 + 16448250. The entries up to ColorCCFAFAFA
     * raise only the top byte.
     */
    public static final long Color1AFAFAFA = ColorKt.Color(452655866);
    public static final long Color26FAFAFA = ColorKt.Color(653982458);
    public static final long Color33FAFAFA = ColorKt.Color(872086266);
    public static final long Color66FAFAFA = ColorKt.Color(1727724282);
    /**
     * 2583362298 exceeds Integer.MAX_VALUE, so this literal switches to the long overload.
     */
    public static final long Color99FAFAFA = ColorKt.Color(2583362298L);
    public static final long ColorB3FAFAFA = ColorKt.Color(3019569914L);
    public static final long ColorCCFAFAFA = ColorKt.Color(3439000314L);
    public static final long ColorFFFBFBFB = ColorKt.Color(4294704123L);
    public static final long ColorFFFD5B15 = ColorKt.Color(4294794005L);
    public static final long ColorFFFF2600 = ColorKt.Color(4294911488L);
    public static final long ColorFFFF3844Alt = ColorKt.Color(4294916164L);
    public static final long ColorFFFF4400 = ColorKt.Color(4294919168L);
    public static final long ColorFFFF5656Alt = ColorKt.Color(4294923862L);
    /**
     * 486495830 = 28 × 16777216 + 16733782, which is the RGB of ColorFFFF5656 at alpha 0x1C, about
     * 11 percent.
     */
    public static final long Color1CFF5656 = ColorKt.Color(486495830);
    public static final long ColorFFFF8D4E = ColorKt.Color(4294937934L);
    public static final long ColorFFFFFFFFAlt2 = ColorKt.Color(4294967295L);
    public static final long ColorFF0D0E12 = ColorKt.Color(4279045650L);
    public static final long ColorFF00C466 = ColorKt.Color(4278240358L);
    /**
     * The RGB of ColorFF00C466 at alpha 0x1A (about 10 percent). The next line gives the same RGB
     * at 0x4D (about 30 percent).
     */
    public static final long Color1A00C466 = ColorKt.Color(436257894);
    public static final long Color4D00C466 = ColorKt.Color(1291895910);
    /**
     * Alpha 0x66 (40 percent). Unlike the 66-alpha entries that follow, this one has no opaque
     * counterpart field.
     */
    public static final long Color66DD7BFF = ColorKt.Color(1725791231);
    public static final long ColorFF24BDFF = ColorKt.Color(4280598015L);
    /**
     * Each 66-prefixed field from here to Color6607E6E6 follows an opaque field with the same RGB
     * and lowers alpha to 102/255, or 40 percent.
     */
    public static final long Color6624BDFF = ColorKt.Color(1713683967);
    public static final long ColorFF37DAA0 = ColorKt.Color(4281850528L);
    public static final long Color6637DAA0 = ColorKt.Color(1714936480);
    public static final long ColorFFE2E2E2 = ColorKt.Color(4293059298L);
    public static final long Color66E2E2E2 = ColorKt.Color(1726145250);
    public static final long ColorFF07E6E6 = ColorKt.Color(4278707942L);
    public static final long Color6607E6E6 = ColorKt.Color(1711793894);
    /**
     * Alpha 0x14 is 20, about 8 percent.
     */
    public static final long Color147591B5 = ColorKt.Color(343249333);
    public static final long ColorFF00DEC1 = ColorKt.Color(4278247105L);
    public static final long ColorFF00DC3C = ColorKt.Color(4278246460L);
    public static final long ColorFF2DB4FF = ColorKt.Color(4281185535L);
    public static final long ColorFF7341FF = ColorKt.Color(4285743615L);
    public static final long ColorFFF55AFF = ColorKt.Color(4294269695L);
    public static final long ColorFFFFB800 = ColorKt.Color(4294948864L);
    public static final long ColorFFFF6E00 = ColorKt.Color(4294929920L);
    public static final long ColorFFFF3C7D = ColorKt.Color(4294917245L);
    public static final long ColorFFFF2323 = ColorKt.Color(4294910755L);
    /**
     * Copies the value of ColorFF000000 instead of calling ColorKt.Color. This only works because
     * ColorFF000000 is declared, and so initialized, earlier in this class.
     */
    public static final long ColorFF000000Alt2 = ColorFF000000;
    public static final long ColorFF00DCAF = ColorKt.Color(4278246575L);
    /**
     * Stability flag read by the Compose runtime alongside the class annotation.
     */
    public static final int $stable = 8;

    /**
     * Builds the Material radio-button color set from two palette entries. It must be called
     * during composition with the current Composer, and i is passed through to the trace call. A
     * new colors object is requested on each call.
     */
    @Composable
    @NonNull
    public final RadioButtonColors getRadioButtonColors(@Nullable Composer composer, int i) {
        // Called with the same key as the traceEventStart call below. The matching composer.v0()
        // call runs just before the return, and both must stay on every path out of this method.
        composer.W(2013021869);
        // Trace start runs only when this check passes. The closing call after the colors are
        // built is guarded by the same check, so the two stay balanced.
        if (ComposerKt.c0()) {
            ComposerKt.traceEventStart(2013021869, i, -1, "co.valmetro.evlera.common.ui.theme.CommonColor.getRadioButtonColors (Color.kt:295)");
        }
        RadioButtonDefaults radioButtonDefaults = RadioButtonDefaults.INSTANCE;
        // In Material's RadioButtonDefaults.colors the first argument is the selected color,
        // whatever this local is named.
        long containerColor = ColorFF00C0B5;

        // This one value fills both the second and third arguments, which are the unselected and
        // disabled colors, so those two states look the same.
        long contentColor = CommonColor.ColorFFE4E4E4Alt;

        // The last two ints are Compose's change flags and default mask. A mask of 0 means all
        // three colors passed here are used and none falls back to the library default.
        RadioButtonColors colors = radioButtonDefaults.colors(containerColor,
                contentColor,
                contentColor,
                composer,
                RadioButtonDefaults.$stable << 9,
                0);
        // Balances the trace start above; it is skipped when the check is false, just as the start
        // was.
        if (ComposerKt.c0()) {
            ComposerKt.q0();
        }
        composer.v0();
        return colors;
    }

    /**
     * Builds the Material switch color set from palette entries. Like getRadioButtonColors, it
     * must be called during composition with the current Composer, and it wraps the defaults call
     * in the same keyed trace and composer calls.
     */
    @Composable
    @NonNull
    public final SwitchColors getSwitchColor(@Nullable Composer composer, int i) {
        // Key shared with the traceEventStart call below. It is paired with the composer.v0() call
        // before the return.
        composer.W(-1148926286);
        if (ComposerKt.c0()) {
            ComposerKt.traceEventStart(-1148926286, i, -1, "co.valmetro.evlera.common.ui.theme.CommonColor.getSwitchColor (Color.kt:285)");
        }
        // The arguments follow Material's SwitchDefaults.colors order: checked thumb, checked
        // track, checked track alpha, unchecked thumb, unchecked track, unchecked track alpha,
        // then four disabled colors. The default mask 960 is 64 + 128 + 256 + 512, which sets bits
        // 6 to 9, so the four 0L placeholders are ignored and the library derives the disabled
        // colors. Both track alphas of 1.0F keep each track color's own alpha instead of the
        // library's lowered defaults.
        SwitchColors switchColors = SwitchDefaults.INSTANCE.colors(ColorFF0ED5BC,
                ColorFFD3F6EF,
                1.0F,
                CommonColor.ColorFFAAAAAA,
                CommonColor.ColorFFE8E8E8,
                1.0F,
                0L,
                0L,
                0L,
                0L,
                composer,
                196992,
                SwitchDefaults.$stable,
                960);
        // Balances the trace start, under the same check.
        if (ComposerKt.c0()) {
            ComposerKt.q0();
        }
        composer.v0();
        return switchColors;
    }

    /**
     * Returns the packed value for transparent black (literal 0). It compares equal to what
     * getColor00000000Alt returns.
     */
    public final long getColor00000000() {
        return Color00000000;
    }

    /**
     * Same value as getColor00000000, read from a separate field.
     */
    public final long getColor00000000Alt() {
        return Color00000000Alt;
    }

    /**
     * Transparent with white RGB. Blending toward it fades a color differently from fading toward
     * Color00000000.
     */
    public final long getColor00FFFFFF() {
        return Color00FFFFFF;
    }

    public final long getColor03000000() {
        return Color03000000;
    }

    public final long getColor0A000000() {
        return Color0A000000;
    }

    public final long getColor0A2E2E2E() {
        return Color0A2E2E2E;
    }

    public final long getColor0D000000() {
        return Color0D000000;
    }

    public final long getColor0DFFFFFF() {
        return Color0DFFFFFF;
    }

    public final long getColor12000000() {
        return Color12000000;
    }

    public final long getColor12FFFFFF() {
        return Color12FFFFFF;
    }

    public final long getColor147591B5() {
        return Color147591B5;
    }

    public final long getColor14FFFFFF() {
        return Color14FFFFFF;
    }

    public final long getColor1A000000() {
        return Color1A000000;
    }

    public final long getColor1A00C466() {
        return Color1A00C466;
    }

    public final long getColor1A0ED5BC() {
        return Color1A0ED5BC;
    }

    public final long getColor1A14E0A9() {
        return Color1A14E0A9;
    }

    public final long getColor1AFAFAFA() {
        return Color1AFAFAFA;
    }

    public final long getColor1AFFFFFF() {
        return Color1AFFFFFF;
    }

    public final long getColor1CFF5656() {
        return Color1CFF5656;
    }

    public final long getColor1CFFFFFF() {
        return Color1CFFFFFF;
    }

    public final long getColor24FFFFFF() {
        return Color24FFFFFF;
    }

    public final long getColor26000000() {
        return Color26000000;
    }

    public final long getColor26FAFAFA() {
        return Color26FAFAFA;
    }

    public final long getColor26FFFFFF() {
        return Color26FFFFFF;
    }

    public final long getColor33000000() {
        return Color33000000;
    }

    public final long getColor33FAFAFA() {
        return Color33FAFAFA;
    }

    public final long getColor33FFFFFF() {
        return Color33FFFFFF;
    }

    public final long getColor40000000() {
        return Color40000000;
    }

    public final long getColor4D000000() {
        return Color4D000000;
    }

    /**
     * Same value as getColor4D000000.
     */
    public final long getColor4D000000Alt() {
        return Color4D000000Alt;
    }

    public final long getColor4D00C466() {
        return Color4D00C466;
    }

    public final long getColor4DD9D9D9() {
        return Color4DD9D9D9;
    }

    public final long getColor4DFFFFFF() {
        return Color4DFFFFFF;
    }

    public final long getColor4F000000() {
        return Color4F000000;
    }

    public final long getColor59000000() {
        return Color59000000;
    }

    public final long getColor667D9391() {
        return Color667D9391;
    }

    public final long getColor66000000() {
        return Color66000000;
    }

    public final long getColor66111111() {
        return Color66111111;
    }

    public final long getColor6607E6E6() {
        return Color6607E6E6;
    }

    public final long getColor66DD7BFF() {
        return Color66DD7BFF;
    }

    public final long getColor66E2E2E2() {
        return Color66E2E2E2;
    }

    public final long getColor66FAFAFA() {
        return Color66FAFAFA;
    }

    public final long getColor66FFFFFF() {
        return Color66FFFFFF;
    }

    public final long getColor6624BDFF() {
        return Color6624BDFF;
    }

    public final long getColor6637DAA0() {
        return Color6637DAA0;
    }

    public final long getColor8008CCCA() {
        return Color8008CCCA;
    }

    public final long getColor80000000() {
        return Color80000000;
    }

    /**
     * Same value as getColor80000000, from the duplicate literal 2147483648L.
     */
    public final long getColor80000000Alt() {
        return Color80000000Alt;
    }

    public final long getColor80FFFFFF() {
        return Color80FFFFFF;
    }

    public final long getColor99000000() {
        return Color99000000;
    }

    public final long getColor99FAFAFA() {
        return Color99FAFAFA;
    }

    public final long getColor99FFFFFF() {
        return Color99FFFFFF;
    }

    public final long getColorB3111111() {
        return ColorB3111111;
    }

    public final long getColorB3555555() {
        return ColorB3555555;
    }

    public final long getColorB3FAFAFA() {
        return ColorB3FAFAFA;
    }

    public final long getColorB3FFFFFF() {
        return ColorB3FFFFFF;
    }

    public final long getColorBF000000() {
        return ColorBF000000;
    }

    public final long getColorCC111111() {
        return ColorCC111111;
    }

    public final long getColorCC000000() {
        return ColorCC000000;
    }

    /**
     * Same value as getColorCC000000.
     */
    public final long getColorCC000000Alt() {
        return ColorCC000000Alt;
    }

    public final long getColorCC222222() {
        return ColorCC222222;
    }

    public final long getColorCCFAFAFA() {
        return ColorCCFAFAFA;
    }

    public final long getColorCCFFFFFF() {
        return ColorCCFFFFFF;
    }

    public final long getColorE6252525() {
        return ColorE6252525;
    }

    public final long getColorE6444444() {
        return ColorE6444444;
    }

    /**
     * Same value as getColorE6444444.
     */
    public final long getColorE6444444Alt() {
        return ColorE6444444Alt;
    }

    public final long getColorE6DDFEF6() {
        return ColorE6DDFEF6;
    }

    public final long getColorE6FFFFFF() {
        return ColorE6FFFFFF;
    }

    public final long getColorFF000000() {
        return ColorFF000000;
    }

    /**
     * Same value as getColorFF000000.
     */
    public final long getColorFF000000Alt() {
        return ColorFF000000Alt;
    }

    /**
     * Returns the field copied from ColorFF000000, so its value tracks that field.
     */
    public final long getColorFF000000Alt2() {
        return ColorFF000000Alt2;
    }

    public final long getColorFF00C0B5() {
        return ColorFF00C0B5;
    }

    public final long getColorFF00C466() {
        return ColorFF00C466;
    }

    public final long getColorFF00DC3C() {
        return ColorFF00DC3C;
    }

    public final long getColorFF00DCAF() {
        return ColorFF00DCAF;
    }

    public final long getColorFF00DEC1() {
        return ColorFF00DEC1;
    }

    public final long getColorFF00DEC8() {
        return ColorFF00DEC8;
    }

    public final long getColorFF00FFF0() {
        return ColorFF00FFF0;
    }

    public final long getColorFF05DCB5() {
        return ColorFF05DCB5;
    }

    public final long getColorFF067068() {
        return ColorFF067068;
    }

    public final long getColorFF07E6E6() {
        return ColorFF07E6E6;
    }

    public final long getColorFF08CCCA() {
        return ColorFF08CCCA;
    }

    /**
     * Same value as getColorFF08CCCA.
     */
    public final long getColorFF08CCCAAlt() {
        return ColorFF08CCCAAlt;
    }

    public final long getColorFF08D4DF() {
        return ColorFF08D4DF;
    }

    public final long getColorFF0D0E12() {
        return ColorFF0D0E12;
    }

    public final long getColorFF0DF1B4() {
        return ColorFF0DF1B4;
    }

    public final long getColorFF0ED5BC() {
        return ColorFF0ED5BC;
    }

    public final long getColorFF0F2A29() {
        return ColorFF0F2A29;
    }

    /**
     * This getter and getColorFF0F2A29Alt2 return fields built from the same literal as
     * ColorFF0F2A29.
     */
    public final long getColorFF0F2A29Alt() {
        return ColorFF0F2A29Alt;
    }

    public final long getColorFF0F2A29Alt2() {
        return ColorFF0F2A29Alt2;
    }

    public final long getColorFF0F62FB() {
        return ColorFF0F62FB;
    }

    public final long getColorFF111111() {
        return ColorFF111111;
    }

    /**
     * Same value as getColorFF111111.
     */
    public final long getColorFF111111Alt() {
        return ColorFF111111Alt;
    }

    public final long getColorFF113636() {
        return ColorFF113636;
    }

    /**
     * This getter and getColorFF113636Alt2 repeat the literal of ColorFF113636.
     */
    public final long getColorFF113636Alt() {
        return ColorFF113636Alt;
    }

    public final long getColorFF113636Alt2() {
        return ColorFF113636Alt2;
    }

    public final long getColorFF14E0A9() {
        return ColorFF14E0A9;
    }

    public final long getColorFF171717() {
        return ColorFF171717;
    }

    public final long getColorFF18DDBA() {
        return ColorFF18DDBA;
    }

    public final long getColorFF18E79C() {
        return ColorFF18E79C;
    }

    public final long getColorFF1B1B1B() {
        return ColorFF1B1B1B;
    }

    public final long getColorFF1D1D1D() {
        return ColorFF1D1D1D;
    }

    public final long getColorFF202429() {
        return ColorFF202429;
    }

    public final long getColorFF212121() {
        return ColorFF212121;
    }

    public final long getColorFF222222() {
        return ColorFF222222;
    }

    /**
     * Same value as getColorFF222222.
     */
    public final long getColorFF222222Alt() {
        return ColorFF222222Alt;
    }

    public final long getColorFF25524F() {
        return ColorFF25524F;
    }

    /**
     * Same value as getColorFF25524F.
     */
    public final long getColorFF25524FAlt() {
        return ColorFF25524FAlt;
    }

    public final long getColorFF24BDFF() {
        return ColorFF24BDFF;
    }

    public final long getColorFF282828() {
        return ColorFF282828;
    }

    public final long getColorFF2DB4FF() {
        return ColorFF2DB4FF;
    }

    public final long getColorFF2E2E2E() {
        return ColorFF2E2E2E;
    }

    /**
     * Same value as getColorFF2E2E2E.
     */
    public final long getColorFF2E2E2EAlt() {
        return ColorFF2E2E2EAlt;
    }

    public final long getColorFF2FB4FF() {
        return ColorFF2FB4FF;
    }

    public final long getColorFF323232() {
        return ColorFF323232;
    }

    public final long getColorFF333333() {
        return ColorFF333333;
    }

    public final long getColorFF37DAA0() {
        return ColorFF37DAA0;
    }

    public final long getColorFF3A3A3A() {
        return ColorFF3A3A3A;
    }

    public final long getColorFF3BBFF5() {
        return ColorFF3BBFF5;
    }

    public final long getColorFF3E3E3E() {
        return ColorFF3E3E3E;
    }

    /**
     * Same value as getColorFF3E3E3E.
     */
    public final long getColorFF3E3E3EAlt() {
        return ColorFF3E3E3EAlt;
    }

    public final long getColorFF3190FF() {
        return ColorFF3190FF;
    }

    /**
     * Same value as getColorFF3190FF.
     */
    public final long getColorFF3190FFAlt() {
        return ColorFF3190FFAlt;
    }

    public final long getColorFF424242() {
        return ColorFF424242;
    }

    public final long getColorFF439691() {
        return ColorFF439691;
    }

    public final long getColorFF444444() {
        return ColorFF444444;
    }

    /**
     * Same value as getColorFF444444.
     */
    public final long getColorFF444444Alt() {
        return ColorFF444444Alt;
    }

    public final long getColorFF555555() {
        return ColorFF555555;
    }

    /**
     * Same value as getColorFF555555.
     */
    public final long getColorFF555555Alt() {
        return ColorFF555555Alt;
    }

    public final long getColorFF597DFD() {
        return ColorFF597DFD;
    }

    /**
     * Same value as getColorFF597DFD.
     */
    public final long getColorFF597DFDAlt() {
        return ColorFF597DFDAlt;
    }

    public final long getColorFF666666() {
        return ColorFF666666;
    }

    /**
     * Same value as getColorFF666666.
     */
    public final long getColorFF666666Alt() {
        return ColorFF666666Alt;
    }

    public final long getColorFF6D6D6D() {
        return ColorFF6D6D6D;
    }

    public final long getColorFF7341FF() {
        return ColorFF7341FF;
    }

    public final long getColorFF7D9391() {
        return ColorFF7D9391;
    }

    /**
     * Same value as getColorFF7D9391.
     */
    public final long getColorFF7D9391Alt() {
        return ColorFF7D9391Alt;
    }

    public final long getColorFF7E7E7E() {
        return ColorFF7E7E7E;
    }

    public final long getColorFF888888() {
        return ColorFF888888;
    }

    public final long getColorFF8B95CE() {
        return ColorFF8B95CE;
    }

    public final long getColorFF8E8E8E() {
        return ColorFF8E8E8E;
    }

    /**
     * Same value as getColorFF8E8E8E.
     */
    public final long getColorFF8E8E8EAlt() {
        return ColorFF8E8E8EAlt;
    }

    public final long getColorFF925BF7() {
        return ColorFF925BF7;
    }

    public final long getColorFF9568F5() {
        return ColorFF9568F5;
    }

    public final long getColorFF98FFF9() {
        return ColorFF98FFF9;
    }

    public final long getColorFF999999() {
        return ColorFF999999;
    }

    public final long getColorFFA0A0A0() {
        return ColorFFA0A0A0;
    }

    public final long getColorFFA4DDF7() {
        return ColorFFA4DDF7;
    }

    public final long getColorFFAAAAAA() {
        return ColorFFAAAAAA;
    }

    public final long getColorFFB5EBE1() {
        return ColorFFB5EBE1;
    }

    public final long getColorFFB7B7B7() {
        return ColorFFB7B7B7;
    }

    public final long getColorFFB7E1E4() {
        return ColorFFB7E1E4;
    }

    public final long getColorFFBBD3D1() {
        return ColorFFBBD3D1;
    }

    public final long getColorFFBDD2CE() {
        return ColorFFBDD2CE;
    }

    public final long getColorFFBEB7D9() {
        return ColorFFBEB7D9;
    }

    public final long getColorFFBEBEBE() {
        return ColorFFBEBEBE;
    }

    public final long getColorFFC4C4C4() {
        return ColorFFC4C4C4;
    }

    public final long getColorFFC8C8C8() {
        return ColorFFC8C8C8;
    }

    /**
     * Same value as getColorFFC8C8C8.
     */
    public final long getColorFFC8C8C8Alt() {
        return ColorFFC8C8C8Alt;
    }

    public final long getColorFFCAF0E9() {
        return ColorFFCAF0E9;
    }

    public final long getColorFFCECECE() {
        return ColorFFCECECE;
    }

    public final long getColorFFD0F4E8() {
        return ColorFFD0F4E8;
    }

    public final long getColorFFD1EBE8() {
        return ColorFFD1EBE8;
    }

    public final long getColorFFD3D3D3() {
        return ColorFFD3D3D3;
    }

    public final long getColorFFD3F6EF() {
        return ColorFFD3F6EF;
    }

    public final long getColorFFD6F6F0() {
        return ColorFFD6F6F0;
    }

    public final long getColorFFD7DBDB() {
        return ColorFFD7DBDB;
    }

    public final long getColorFFD8D8D8() {
        return ColorFFD8D8D8;
    }

    public final long getColorFFD8E4F5() {
        return ColorFFD8E4F5;
    }

    public final long getColorFFD8EFFF() {
        return ColorFFD8EFFF;
    }

    public final long getColorFFDADADA() {
        return ColorFFDADADA;
    }

    public final long getColorFFDAE1E7() {
        return ColorFFDAE1E7;
    }

    public final long getColorFFDBFFF2() {
        return ColorFFDBFFF2;
    }

    public final long getColorFFDDDDDD() {
        return ColorFFDDDDDD;
    }

    public final long getColorFFDDFBFA() {
        return ColorFFDDFBFA;
    }

    public final long getColorFFE0E8ED() {
        return ColorFFE0E8ED;
    }

    public final long getColorFFE2E2E2() {
        return ColorFFE2E2E2;
    }

    public final long getColorFFE3ECA9() {
        return ColorFFE3ECA9;
    }

    public final long getColorFFE4E4E4() {
        return ColorFFE4E4E4;
    }

    /**
     * Same value as getColorFFE4E4E4. This is the field getRadioButtonColors reads.
     */
    public final long getColorFFE4E4E4Alt() {
        return ColorFFE4E4E4Alt;
    }

    public final long getColorFFE8E8E8() {
        return ColorFFE8E8E8;
    }

    public final long getColorFFE8FCF8() {
        return ColorFFE8FCF8;
    }

    /**
     * Same value as getColorFFE8FCF8.
     */
    public final long getColorFFE8FCF8Alt() {
        return ColorFFE8FCF8Alt;
    }

    public final long getColorFFE9EEF4() {
        return ColorFFE9EEF4;
    }

    /**
     * Same value as getColorFFE9EEF4.
     */
    public final long getColorFFE9EEF4Alt() {
        return ColorFFE9EEF4Alt;
    }

    public final long getColorFFEAEAEA() {
        return ColorFFEAEAEA;
    }

    public final long getColorFFEAEAF0() {
        return ColorFFEAEAF0;
    }

    public final long getColorFFEB455A() {
        return ColorFFEB455A;
    }

    public final long getColorFFECF6FF() {
        return ColorFFECF6FF;
    }

    public final long getColorFFEEEEEE() {
        return ColorFFEEEEEE;
    }

    public final long getColorFFF0F0F0() {
        return ColorFFF0F0F0;
    }

    /**
     * Same value as getColorFFF0F0F0.
     */
    public final long getColorFFF0F0F0Alt() {
        return ColorFFF0F0F0Alt;
    }

    public final long getColorFFF1FDFB() {
        return ColorFFF1FDFB;
    }

    public final long getColorFFF44BCF() {
        return ColorFFF44BCF;
    }

    public final long getColorFFF4B71A() {
        return ColorFFF4B71A;
    }

    public final long getColorFFF4F4F4() {
        return ColorFFF4F4F4;
    }

    public final long getColorFFF55AFF() {
        return ColorFFF55AFF;
    }

    public final long getColorFFF5E0F2() {
        return ColorFFF5E0F2;
    }

    public final long getColorFFF5F5F7() {
        return ColorFFF5F5F7;
    }

    public final long getColorFFF6E0F2() {
        return ColorFFF6E0F2;
    }

    public final long getColorFFF6F2FF() {
        return ColorFFF6F2FF;
    }

    public final long getColorFFF6FDFD() {
        return ColorFFF6FDFD;
    }

    /**
     * Same value as getColorFFF6FDFD.
     */
    public final long getColorFFF6FDFDAlt() {
        return ColorFFF6FDFDAlt;
    }

    public final long getColorFFF7F7F8() {
        return ColorFFF7F7F8;
    }

    public final long getColorFFF7F7FA() {
        return ColorFFF7F7FA;
    }

    /**
     * Same value as getColorFFF7F7FA. The value one line up, getColorFFF7F7F8, comes from a
     * different literal.
     */
    public final long getColorFFF7F7FAAlt() {
        return ColorFFF7F7FAAlt;
    }

    public final long getColorFFF8F8F8() {
        return ColorFFF8F8F8;
    }

    public final long getColorFFFAD39F() {
        return ColorFFFAD39F;
    }

    public final long getColorFFFADEE3() {
        return ColorFFFADEE3;
    }

    public final long getColorFFFAFAFA() {
        return ColorFFFAFAFA;
    }

    public final long getColorFFFBFBFB() {
        return ColorFFFBFBFB;
    }

    public final long getColorFFFD5B15() {
        return ColorFFFD5B15;
    }

    public final long getColorFFFF2323() {
        return ColorFFFF2323;
    }

    public final long getColorFFFF2600() {
        return ColorFFFF2600;
    }

    public final long getColorFFFF3844() {
        return ColorFFFF3844;
    }

    /**
     * Same value as getColorFFFF3844.
     */
    public final long getColorFFFF3844Alt() {
        return ColorFFFF3844Alt;
    }

    public final long getColorFFFF3C7D() {
        return ColorFFFF3C7D;
    }

    public final long getColorFFFF4400() {
        return ColorFFFF4400;
    }

    public final long getColorFFFF5656() {
        return ColorFFFF5656;
    }

    /**
     * Same value as getColorFFFF5656.
     */
    public final long getColorFFFF5656Alt() {
        return ColorFFFF5656Alt;
    }

    public final long getColorFFFF6E00() {
        return ColorFFFF6E00;
    }

    public final long getColorFFFF8D4E() {
        return ColorFFFF8D4E;
    }

    public final long getColorFFFFB800() {
        return ColorFFFFB800;
    }

    public final long getColorFFFFEFA6() {
        return ColorFFFFEFA6;
    }

    public final long getColorFFFFF2F3() {
        return ColorFFFFF2F3;
    }

    public final long getColorFFFFFFFF() {
        return ColorFFFFFFFF;
    }

    /**
     * This getter and getColorFFFFFFFFAlt2 return fields built from the same literal as
     * ColorFFFFFFFF.
     */
    public final long getColorFFFFFFFFAlt() {
        return ColorFFFFFFFFAlt;
    }

    public final long getColorFFFFFFFFAlt2() {
        return ColorFFFFFFFFAlt2;
    }

    /**
     * Returns the field itself rather than a new list, so every caller receives the same object.
     */
    @NonNull
    public final List<Color> getGradient1() {
        return Gradient1;
    }

    /**
     * Returns the shared Gradient2 object, whose entries repeat the literals of ColorFF0ED5BC and
     * ColorFF14E0A9.
     */
    @NonNull
    public final List<Color> getGradient2() {
        return Gradient2;
    }

    /**
     * Returns the shared Gradient3 object.
     */
    @NonNull
    public final List<Color> getGradient3() {
        return Gradient3;
    }

    /**
     * Returns the shared Gradient4 object, whose two colors have no matching long field.
     */
    @NonNull
    public final List<Color> getGradient4() {
        return Gradient4;
    }

    /**
     * Returns the shared Gradient5 object, whose entries repeat the literals of ColorFFF6F2FF and
     * ColorFFECF6FF.
     */
    @NonNull
    public final List<Color> getGradient5() {
        return Gradient5;
    }
}
