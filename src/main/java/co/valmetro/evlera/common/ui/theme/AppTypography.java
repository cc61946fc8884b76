/*
 * Holds two font families, each built once from a single font resource when the class is first
 * loaded and then shared through the singleton's getters.
 */
package co.valmetro.evlera.common.ui.theme;

import androidx.compose.runtime.internal.q_2;
import androidx.compose.ui.text.font.i0_2;
import androidx.compose.ui.text.font.t_2;
import androidx.compose.ui.text.font.u_2;
import androidx.compose.ui.text.font.v_2;
import androidx.compose.ui.text.font.z_2;

@q_2(
        parameters = 0
)
public final class AppTypography {

    public static final int STABLE_PARAMS = 0;
    @org.jetbrains.annotations.NotNull
    public static final co.valmetro.evlera.common.ui.theme.AppTypography instance = new co.valmetro.evlera.common.ui.theme.AppTypography();
    @org.jetbrains.annotations.NotNull
    public static final u_2 primaryFontFamily;
    @org.jetbrains.annotations.NotNull
    public static final u_2 secondaryFontFamily;

    static {
        // Built in the static initializer, so the family exists before any getter can run and is
        // never rebuilt.
        primaryFontFamily = v_2.c(new t_2[]{z_2.f(co.valmetro.evlera.common.ui.R.font.primaryFont, i0_2.y.m(), 0, 0, 12, (Object) null)});
        secondaryFontFamily = v_2.c(new t_2[]{z_2.f(co.valmetro.evlera.common.ui.R.font.secondaryFont, i0_2.y.m(), 0, 0, 12, (Object) null)});
    }

    @org.jetbrains.annotations.NotNull
    public final u_2 getPrimaryFontFamily() {
        // Returns the same shared family object on every call.
        return primaryFontFamily;
    }

    @org.jetbrains.annotations.NotNull
    public final u_2 getSecondaryFontFamily() {
        return secondaryFontFamily;
    }
}
