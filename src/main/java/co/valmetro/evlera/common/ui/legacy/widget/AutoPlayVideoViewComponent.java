/*
 * Declares the entry point the view component implements, so AutoPlayVideoViewBase can inject an
 * AutoPlayVideoView through it.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = AutoPlayVideoView.class)
@GeneratedEntryPoint
public interface AutoPlayVideoViewComponent {
    void injectAutoPlayVideoView(AutoPlayVideoView view);
}
