package com.nhn.android.inappwebview.listeners;

/**
 * A view whose vertical scroll offset decides when a toolbar hides.
 */
public interface ToolbarHideTrigger {

	int computeVerticalScrollOffsetFromTrigger();
}
