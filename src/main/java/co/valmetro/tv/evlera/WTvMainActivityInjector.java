package co.valmetro.tv.evlera;

@cw.e_2(ew.a_2.class)
@qw.a_2(topLevelClass = WTvMainActivity.class)
@sw.e_2
public interface WTvMainActivityInjector {
    /**
     * Called from WTvBaseHiltActivity.injectIfNecessary; EvleraTvActivityComponentHolder
     * implements this.
     */
    void injectMainActivity(WTvMainActivity activity);
}
