/*
 * Supplies a FrameLayout base that injects its subclass's dependencies as soon as it is
 * constructed. Every constructor calls inject, which gets the view's component through a lazily
 * built ViewComponentManager and casts it to AttachmentVideoViewComponent. It then hands the
 * component this view as an AttachmentVideoView, and the injected flag limits this to one pass per
 * instance.
 */
package co.valmetro.evlera.common.ui.legacy.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AttachmentVideoViewBase extends FrameLayout implements GeneratedComponentManagerHolder {
    public ViewComponentManager componentManager;

    public boolean injected;

    public AttachmentVideoViewBase(Context context) {
        super(context);
        // Injection runs inside the superclass constructor, before subclass field initializers. An
        // initializer on an injected field would therefore overwrite the injected value.
        inject();
    }

    public AttachmentVideoViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    public AttachmentVideoViewBase(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    @TargetApi(21)
    public AttachmentVideoViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The manager is created on first request, so generatedComponent and any override of
        // createComponentManager share one manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((AttachmentVideoViewComponent) generatedComponent()).injectAttachmentVideoView((AttachmentVideoView) UnsafeCasts.unsafeCast(this));
        }
    }
}
