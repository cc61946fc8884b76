/*
 * Let a LifecycleOwner observe LiveData with a plain lambda wrapped in an Observer bound to that
 * owner.
 */
package com.navercorp.vlogcommon.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, Observer { body(it) })
}

inline fun <T, reified L : LiveData<T>> LifecycleOwner.observeNotNull(liveData: L, crossinline body: (T) -> Unit) {
    liveData.observe(this, Observer {
        // Null emissions never reach body.
        if (it != null) {
            body(it)
        }
    }
    )
}
