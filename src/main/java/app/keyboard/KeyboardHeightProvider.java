/*
 * Detects whether the soft keyboard is open by listening to global layout passes on an attached
 * root view and measuring the bottom system inset beyond the stable inset. Each measurement above
 * KEYBOARD_MIN_HEIGHT counts as open and is saved to KeyboardHeightStorage under the current
 * orientation. getKeyboardHeight reads that saved value back, falling back to half a screen
 * dimension when nothing is stored. attach must run before getKeyboardHeight or any layout pass,
 * because the orientation and height lookups dereference rootView.
 */
package app.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build.VERSION_CODES;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.richtext.DisplayInfo;
import app.richtext.KeyboardHeightStorage;

public class KeyboardHeightProvider implements KeyboardHeightTracker {

    /**
     * Measured heights at or below this value count as a closed keyboard.
     */
    public static final int KEYBOARD_MIN_HEIGHT = 200;

    /**
     * Set in attach from DisplayInfo, then replaced on every layout pass by the display's size;
     * getDefaultHeight reads it.
     */
    public Point displaySize;

    public View rootView;

    public KeyboardVisibilityListener listener;

    /**
     * Last state seen by the layout listener; it starts closed.
     */
    public boolean keyboardOpen = false;

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int keyboardHeight = computeDisplayKeyboardHeight();
            boolean isOpen = false;

            // Example: a bottom inset of 900 with a stable inset of 126 gives 774, which is above
            // 200, so the keyboard is open and 774 is stored.
            if (keyboardHeight > KEYBOARD_MIN_HEIGHT) {
                isOpen = true;
                // remember the measured height for the current orientation
                if (isLandscape()) {
                    KeyboardHeightStorage keyboardHeightStorage = KeyboardHeightStorage
                        .getInstance(rootView.getContext().getApplicationContext());
                    keyboardHeightStorage.setLandscapeHeight(keyboardHeight);
                } else {
                    KeyboardHeightStorage keyboardHeightStorage = KeyboardHeightStorage
                        .getInstance(rootView.getContext().getApplicationContext());
                    keyboardHeightStorage.setPortraitHeight(keyboardHeight);
                }
            }

            // The listener fires only when the state changes and only if one is set; the
            // unconditional assignment below keeps the state current even with no listener.
            if (listener != null && keyboardOpen != isOpen) {
                keyboardOpen = isOpen;
                listener.onKeyboardVisibilityChanged(isOpen);
            }

            keyboardOpen = isOpen;
        }
    };

    @Override
    public void attach( View view) {
        rootView = view;
        // DisplayInfo is initialised from the view's context before its size is read.
        DisplayInfo.init(view.getContext());
        displaySize = DisplayInfo.get().getSize();

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void detach() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // rootView is kept after detach, so height lookups still work but no further layout events
        // arrive.
        listener = null;
    }

    @Override
    public void setListener( KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOpen() {
        return keyboardOpen;
    }

    @Override
    public int getKeyboardHeight() {
        if (isLandscape()) {
            return getLandscapeHeight();
        }
        return getPortraitHeight();
    }

    public final int computeDisplayKeyboardHeight() {
        WindowManager windowManager =
            (WindowManager) rootView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        displaySize = new Point();
        Point realDisplaySize = new Point();
        display.getSize(displaySize);
        display.getRealSize(realDisplaySize);

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        // the keyboard covers the bottom system inset beyond the stable one
        int currentHeight = 0;
        WindowInsets windowInsets = getRootInsets();
        // With no insets available the height stays 0, which reads as closed.
        if (windowInsets != null) {
            currentHeight = windowInsets.getSystemWindowInsetBottom() - windowInsets
                .getStableInsetBottom();
        }

        return currentHeight;
    }

    /**
     * View.getRootWindowInsets exists from API 23, as the annotation marks.
     */
    @TargetApi(VERSION_CODES.M)
    public final WindowInsets getRootInsets() {
        return rootView.getRootWindowInsets();
    }

    public final int getDefaultHeight() {
        final int defaultHeight;

        if (displaySize != null) {
            if (isLandscape()) {
                // Landscape takes half the shorter side and portrait half the longer: 1080x2340 in
                // portrait gives 1170, and 2340x1080 in landscape gives 540.
                defaultHeight = displaySize.x < displaySize.y ?
                    displaySize.x / 2 : displaySize.y / 2;
            } else {
                defaultHeight = displaySize.x > displaySize.y ?
                    displaySize.x / 2 : displaySize.y / 2;
            }
        } else if (isLandscape()) {
            // Fixed fallbacks used when no display size has been recorded.
            defaultHeight = 480;
        } else {
            defaultHeight = 640;
        }

        return defaultHeight;
    }

    public final boolean isLandscape() {
        return rootView
            .getResources()
            .getConfiguration()
            .orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final int getLandscapeHeight() {
        KeyboardHeightStorage keyboardHeightStorage = KeyboardHeightStorage
            .getInstance(rootView.getContext().getApplicationContext());
        int height = keyboardHeightStorage.getLandscapeHeight();
        // A stored value of 0 or less is treated as unknown and replaced by the default height.
        if (height <= 0) {
            height = getDefaultHeight();
        }
        return height;
    }

    public final int getPortraitHeight() {
        KeyboardHeightStorage keyboardHeightStorage = KeyboardHeightStorage
            .getInstance(rootView.getContext().getApplicationContext());
        int height = keyboardHeightStorage.getPortraitHeight();
        // Same fallback rule as the landscape lookup.
        if (height <= 0) {
            height = getDefaultHeight();
        }
        return height;
    }
}
