/*
 * Gives page JavaScript a way to report touch events. When a touch starts, the parent ViewGroup is
 * told not to intercept the gesture, so the web content keeps receiving the moves instead of an
 * enclosing scroll container taking them.
 */
package com.nhn.android.inappwebview;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.nhn.webkit.TouchEventListener;

public class InAppWebViewTouchJSInterface implements TouchEventListener {
    
    public ViewGroup mViewParent;
    
    
    public InAppWebViewTouchJSInterface(ViewGroup view){
        mViewParent = view;
    }
    
    @Override
    @JavascriptInterface
    public void touchCancelEvent() {
        
    }

    @Override
    @JavascriptInterface
    public void touchEndEvent() {

    }

    @Override
    @JavascriptInterface
    public void touchMoveEvent() {

    }

    @Override
    @JavascriptInterface
    public void touchStartEvent() {

        // The parent may be null, and then the touch start is ignored. Android clears this
        // disallow flag when a gesture ends, so it is set again for each new touch.
        if(mViewParent != null){
            mViewParent.requestDisallowInterceptTouchEvent(true);

        }

    }
    
    

}
