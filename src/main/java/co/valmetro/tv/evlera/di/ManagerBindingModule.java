package co.valmetro.tv.evlera.di;

import co.valmetro.tv.evlera.managerImpl.NoOpInsetsManager;
import co.valmetro.evlera.base.android.manager.SettingsManager;

@aw.h_2
@cw.e_2(ew.b_2.class)
public abstract class ManagerBindingModule {
    /**
     * SettingsManager requests resolve to NoOpInsetsManager; the parameter type picks the
     * implementation.
     */
    @pw.a_2
    @aw.a_2
    @v30.g_2
    public abstract SettingsManager bindManager(@v30.g_2 NoOpInsetsManager impl);
}
