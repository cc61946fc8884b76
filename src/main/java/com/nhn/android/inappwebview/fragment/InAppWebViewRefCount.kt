package com.nhn.android.inappwebview.fragment

/**
 * Counts the in-app web view fragments whose web view timers are running. The timers are shared
 * by every web view of the process, so the fragments pause them only when the last one pauses.
 */
object InAppWebViewRefCount {
    var refCount = 0
        private set

    fun increaseRef() {
        refCount++
    }

    fun decreaseRef() {
        if (refCount > 0) refCount--
    }
}
