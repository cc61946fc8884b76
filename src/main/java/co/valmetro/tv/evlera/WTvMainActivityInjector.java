/*
 * Hilt entry point, installed in the activity component, through which the generated component
 * sets the injected fields of WTvMainActivity.
 */
package co.valmetro.tv.evlera;

@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = WTvMainActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface WTvMainActivityInjector {
    /**
     * Called from WTvBaseHiltActivity.injectIfNecessary; EvleraTvActivityComponentHolder
     * implements this.
     */
    void injectMainActivity(WTvMainActivity activity);
}
