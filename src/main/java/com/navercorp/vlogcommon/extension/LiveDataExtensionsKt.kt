/*
 * Derive or nudge LiveData: pair two sources, seed or re-emit a value, and drop repeats.
 */
package com.navercorp.vlogcommon.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T, K> LiveData<T>.combineWith(liveData1: LiveData<K>): LiveData<Pair<T, K>> {
    val result: MediatorLiveData<Pair<T, K>> = MediatorLiveData()
    // Each side pairs its new value with the other side's current value, which is null if that
    // source has not emitted yet.
    result.addSource(this) { result.value = it to liveData1.value as K }
    result.addSource(liveData1) { result.value = this.value as T to it }
    return result
}

fun <T> MutableLiveData<T>.default(initialValue: T): MutableLiveData<T> {
    this.value = initialValue
    return this
}

fun <T> MutableLiveData<T>.notifyObserver() {
    // Setting the same value again re-dispatches it to active observers.
    this.value = this.value
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        if (it != result.value) {
            result.value = it
        }
    }
    return result
}
