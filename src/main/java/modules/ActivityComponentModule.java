/*
 * An empty Hilt module that includes ActivityModule and lists ActivityComponent for it to be
 * installed in.
 */
package modules;

import app.annotation.ComponentList;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.android.components.ActivityComponent;
import dagger.Module;

@OriginatingElement(
    topLevelClass = ActivityModule.class
)
@Module(
    includes = {ActivityModule.class}
)
@ComponentList({ActivityComponent.class})
public final class ActivityComponentModule {
}
