/*
 * Hilt entry point in the singleton component through which the application object has its own
 * injected fields filled at startup.
 */
package co.valmetro.tv.evlera;

@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = EvleraTVApplication.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface ApplicationInjector {
    /**
     * Called from EvleraTVHiltApplication.injectIfNecessary; EvleraTvSingletonComponentHolder
     * implements this.
     */
    void inject(EvleraTVApplication application);
}
