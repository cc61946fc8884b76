/*
 * Bridges RxJava Observables to Android LiveData: asResult turns items and errors into Result
 * values, the subscribe overloads write each item into a MutableLiveData, and syncProgressState
 * posts IN_PROGRESS on subscribe and IDLE when the stream ends.
 */
package com.navercorp.vlogcommon.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.vlogcommon.ProgressState
import com.navercorp.vlogcommon.Result
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

fun <T> Observable<T>.asResult(defaultResult: LiveData<Result<T>>? = null): Observable<Result<T>> {
    return this
        .map { Result<T>(it, null) }
        .onErrorResumeNext(Function {
            // An error becomes one Result holding the throwable and the result from
            // defaultResult's current value, or null, after which the stream completes instead of
            // failing.
            Observable.just(Result<T>(defaultResult?.value?.result, it))
        })
}

fun <T> Observable<T>.subscribe(resultLiveData: MutableLiveData<T>): Disposable {
    // setValue must run on the main thread, so items must arrive there; errors are only logged.
    return subscribe({ resultLiveData.value = it }, { Timber.e(it) })
}

fun <T> Observable<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>): Disposable {
    return subscribe({ resultLiveData.value = it }, onError)
}

fun <T> Observable<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: (Throwable) -> Unit): Disposable {
    return subscribe({ resultLiveData.value = it }, onError)
}

fun <T> Observable<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable {
    return subscribe({ resultLiveData.value = it }, onError, onComplete)
}

fun <T> Observable<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit): Disposable {
    return subscribe({ resultLiveData.value = it }, onError, onComplete)
}

fun <T> Observable<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): Observable<T> =
    this.doOnSubscribe {
        // postValue allows subscribing from any thread.
        progressStateLiveData.postValue(ProgressState.IN_PROGRESS)
    }
        .doFinally {
            // doFinally also runs on dispose, so cancelling resets to IDLE.
            progressStateLiveData.postValue(ProgressState.IDLE)
        }
