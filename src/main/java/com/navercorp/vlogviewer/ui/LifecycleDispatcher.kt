/*
 * Fans each lifecycle and back-press event out to every registered listener.
 */
package com.navercorp.vlogviewer.ui

import java.util.concurrent.CopyOnWriteArraySet

class LifecycleDispatcher : CopyOnWriteArraySet<VlogLifecycleListener>() {

    fun onResume() = forEach { it.onResume() }
    fun onPause() = forEach { it.onPause() }
    fun onBackPressed() = forEach { it.onBackPressed() }
}
