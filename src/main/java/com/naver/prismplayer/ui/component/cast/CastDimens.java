/*
 * Holds a width and height in pixels that cannot change after construction. Two singleton
 * subclasses take their sizes from the portrait and landscape constants in UiResources.LayoutIds.
 */
package com.naver.prismplayer.ui.component.cast;

import com.naver.prismplayer.ui.UiResources;

import androidx.annotation.Px;

import org.jetbrains.annotations.NotNull;

public class CastDimens {
    public final int width;
    public final int height;

    /**
     * Px marks both arguments as pixel values; no range check is made, so zero or negative sizes
     * are stored as given.
     */
    public CastDimens(@Px int width, @Px int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public static final class PortraitDimens extends CastDimens {
        @NotNull
        public static final PortraitDimens INSTANCE = new PortraitDimens();

        public PortraitDimens() {
            super(UiResources.LayoutIds.portraitWidth, UiResources.LayoutIds.portraitHeight);
        }
    }

    public static final class LandscapeDimens extends CastDimens {
        @NotNull
        public static final LandscapeDimens INSTANCE = new LandscapeDimens();

        public LandscapeDimens() {
            super(UiResources.LayoutIds.landscapeWidth, UiResources.LayoutIds.landscapeHeight);
        }
    }
}
