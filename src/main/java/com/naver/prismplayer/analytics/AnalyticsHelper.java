/*
 * Works out an analytics ScreenMode, FULL or NORMAL, from the play mode, the view mode, the
 * playing ratio or the viewport size. As a focus observer, it also copies the analytics properties
 * registered for a newly active priority onto the focused player's analytics. Size checks compare
 * against a screen size cached in static fields, which is read again through the application at
 * most once per second. resolveScreenModeWithSize only packs width and height into an IntSize and
 * then calls resolveScreenMode.
 */
package com.naver.prismplayer.analytics;

import android.graphics.Point;

import com.naver.prismplayer.logger.Logger;
import com.naver.prismplayer.player.PlayerFocus;
import com.naver.prismplayer.player.PrismPlayer;
import com.naver.prismplayer.player.PriorityFormatter;
import com.naver.prismplayer.utils.DeviceUtilsKt;
import com.naver.prismplayer.utils.IntSize;
import com.naver.prismplayer.video.DisplayMode;

import kotlin.Pair;

public final class AnalyticsHelper implements PlayerFocus.FocusObserver {

    @org.jetbrains.annotations.NotNull
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    /**
     * Last valid screen size in pixels, shared by every caller; it stays 0x0 until a read returns
     * a positive width and height.
     */
    @org.jetbrains.annotations.NotNull
    public static final Point screenSize = new Point();

    /**
     * Wall-clock time of the last successful screen-size read; a failed read leaves it unchanged,
     * so the next call tries again.
     */
    public static long last = 0;

    /**
     * A ratio of 1 or more counts as FULL: 1.0 gives FULL, while 0.5625 gives NORMAL.
     */
    public static final ScreenMode screenModeFromRatio(float ratio) {
        return ratio >= 1f ? ScreenMode.FULL : ScreenMode.NORMAL;
    }

    public static final ScreenMode screenModeFromSize(IntSize vs) {
        final long now = System.currentTimeMillis();
        // Refresh the cached screen size at most once per second.
        if (now - last > 1000L) {
            Pair<Integer, Integer> p = DeviceUtilsKt.getScreenSize(PrismPlayer.Companion.requireInstance().getApplication());
            int w = p.getFirst(), h = p.getSecond();
            if (w > 0 && h > 0) {
                last = now;
                screenSize.set(w, h);
            }
        }
        final int sw = screenSize.x, sh = screenSize.y;
        // With no known screen size the result is NORMAL; otherwise a viewport covering at least
        // 90% of the screen area is FULL, e.g. 1080x1920 on a 1080x2340 screen is about 0.82, so
        // NORMAL.
        return (sw == 0 || sh == 0)
                ? ScreenMode.NORMAL
                : (float) (vs.component1() * vs.component2()) / (sw * sh) >= 0.9f ? ScreenMode.FULL : ScreenMode.NORMAL;
    }

    @org.jetbrains.annotations.Nullable
    public final ScreenMode resolveScreenMode(@org.jetbrains.annotations.Nullable PlayMode playMode, @org.jetbrains.annotations.Nullable ViewMode viewMode,
                                              @org.jetbrains.annotations.Nullable Float playingRatio, @org.jetbrains.annotations.Nullable IntSize viewportSize) {
        boolean resolved = false;
        ScreenMode screenMode = null;

        if (playMode != null) {
            // PIP has no break, so it runs on into the BG/CAST case, which only sets resolved
            // again; PIP keeps its ratio-based mode, while BG and CAST leave the mode null.
            switch (playMode) {
                case PIP:
                    resolved = true;
                    if (playingRatio != null) {
                        screenMode = screenModeFromRatio(playingRatio);
                    }
                case BG:
                case CAST:
                    resolved = true;
            }
        }

        // Other or absent play modes: FEED view uses only the ratio, and any other view tries the
        // ratio, then the viewport size, else returns null.
        if (!resolved) {
            if (viewMode == ViewMode.FEED) {
                screenMode = playingRatio != null ? screenModeFromRatio(playingRatio) : null;
            } else {
                screenMode = (playingRatio == null ? null : screenModeFromRatio(playingRatio));
                screenMode = screenMode != null ? screenMode : viewportSize != null ? screenModeFromSize(viewportSize) : null;
            }
        }

        return screenMode;

    }

    @Override
    public void onPriorityChanged(int priority, int previous) {
        // Properties registered for the new priority; nothing changes if none exist or if no
        // focused player has analytics.
        PlayerProperties properties = PrismPlayer.Companion.requireInstance().getAnalyticsProperties().get(priority);
        if (properties == null) {
            return;
        }
        PlayerFocus focus = PlayerFocus.Companion.getFocused();
        PrismPlayer player;
        PlayerProperties p = focus != null && (player = focus.getPlayer()) != null ? player.getAnalytics() : null;
        if (p == null) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.debug("AnalyticsHelper", "priority=" + PriorityFormatter.describe(priority) + ", properties=" + properties);
        }

        PlayMode playMode = properties.getPlayMode();
        if (playMode != null) {
            p.setPlayMode(playMode);
        }
        // Screen mode is copied even when null, while every other field overwrites the target only
        // when present.
        p.setScreenMode(properties.getScreenMode());
        ViewMode viewMode = properties.getViewMode();
        if (viewMode != null) {
            p.setViewMode(viewMode);
        }
        PlayAction action = properties.getPlayAction();
        if (action != null) {
            p.setPlayAction(action);
        }
        IntSize viewportSize = properties.getViewportSize();
        if (viewportSize != null) {
            p.setViewportSize(viewportSize);
        }
        Boolean isPortrait = properties.isPortrait();
        if (isPortrait != null) {
            p.setPortrait(isPortrait);
        }
        String page = properties.getCurrentPage();
        if (page != null) {
            p.setCurrentPage(page);
        }
        DisplayMode displayMode = properties.getDisplayMode();
        if (displayMode != null) {
            p.setDisplayMode(displayMode);
        }
    }

    @org.jetbrains.annotations.Nullable
    public final ScreenMode resolveScreenModeWithSize(@org.jetbrains.annotations.Nullable PlayMode playMode,
                                                      @org.jetbrains.annotations.Nullable ViewMode viewMode,
                                                      @org.jetbrains.annotations.Nullable Float playerRatio,
                                                      @org.jetbrains.annotations.Nullable Integer viewportWidth,
                                                      @org.jetbrains.annotations.Nullable Integer viewportHeight) {
        // The viewport is used only when both width and height are given; otherwise
        // resolveScreenMode gets null for it.
        IntSize viewportSize = viewportWidth != null && viewportHeight != null
                ? new IntSize(viewportWidth, viewportHeight)
                : null;
        return resolveScreenMode(playMode, viewMode, playerRatio, viewportSize);
    }

    // Falls back to the interface's default behaviour.
    @Override
    public void onFocusGained(int priority) {
        PlayerFocus.FocusObserver.DefaultImpls.onFocusGained(this, priority);
    }

    // Falls back to the interface's default behaviour.
    @Override
    public void onFocusLost(int priority) {
        PlayerFocus.FocusObserver.DefaultImpls.onFocusLost(this, priority);
    }
}
