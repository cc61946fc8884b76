/*
 * Receives callbacks for the start, move, end and cancel phases of a touch.
 */
package com.nhn.webkit;

public interface TouchEventListener {

    public abstract void touchStartEvent();

    public abstract void touchEndEvent();

    public abstract void touchMoveEvent();

    public abstract void touchCancelEvent();

}
