/*
 * Callback pair told when a PrismUiContext is attached and when it is detached.
 */
package com.naver.prismplayer.ui;

import org.jetbrains.annotations.NotNull;

public interface UiContextListener {
    void onAttach(@NotNull PrismUiContext context);

    void onDetach(@NotNull PrismUiContext context);
}
