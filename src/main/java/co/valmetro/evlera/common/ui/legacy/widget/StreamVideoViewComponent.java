/*
 * Declares the entry point, installed in the view component, that StreamVideoViewBase uses to
 * inject a StreamVideoView.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = StreamVideoView.class)
@GeneratedEntryPoint
public interface StreamVideoViewComponent {
    void injectStreamVideoView(StreamVideoView view);
}
