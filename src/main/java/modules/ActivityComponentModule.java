package modules;

import app.annotation.ComponentList;
import codegen.OriginatingElement;
import components.ActivityComponent;
import di.Module;

/**
 * An empty holder that installs ActivityModule's bindings into ActivityComponent.
 */
@OriginatingElement(
    topLevelClass = ActivityModule.class
)
@Module(
    includes = {ActivityModule.class}
)
@ComponentList({ActivityComponent.class})
public final class ActivityComponentModule {
}
