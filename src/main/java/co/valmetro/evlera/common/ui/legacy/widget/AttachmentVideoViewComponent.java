/*
 * Declares the entry point that lets the view component inject an AttachmentVideoView;
 * AttachmentVideoViewBase casts its component to this type.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = AttachmentVideoView.class)
@GeneratedEntryPoint
public interface AttachmentVideoViewComponent {
    void injectAttachmentVideoView(AttachmentVideoView view);
}
