package com.naver.prismplayer.ui;

import v30.g_2;

/**
 * Receives the same PrismUiContext type on attach and on detach.
 */
public interface UiContextListener {
    void onAttach(@g_2 PrismUiContext context);

    void onDetach(@g_2 PrismUiContext context);
}
