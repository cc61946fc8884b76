/*
 * Bridge RxJava Maybe chains to LiveData: wrap outcomes in Result, push successes into a
 * MutableLiveData and mirror subscription progress as ProgressState.
 */
package com.navercorp.vlogcommon.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.vlogcommon.ProgressState
import com.navercorp.vlogcommon.Result
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import timber.log.Timber

fun <T : Any> Maybe<T>.asResult(defaultResult: LiveData<Result<T>>? = null): Maybe<Result<T>> {
    return map { Result(it, null) }
            .onErrorResumeNext(
                    Function<Throwable, MaybeSource<Result<T>>> {
                        // Errors turn into a Result holding the throwable and defaultResult's last
                        // value, or null without one, so downstream sees a value rather than an
                        // error.
                        return@Function Maybe.just(Result(defaultResult?.value?.result, it))
                    })
}

fun <T> Maybe<T>.subscribe(resultLiveData: MutableLiveData<T>): Disposable {
    // Errors are only logged, and an empty completion leaves the LiveData untouched.
    return subscribe({ resultLiveData.value = it }, { Timber.e(it) })
}

fun <T> Maybe<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>): Disposable {
    return subscribe({ resultLiveData.value = it }, { onError.accept(it) })
}

fun <T> Maybe<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: (Throwable) -> Unit): Disposable {
    return subscribe({ resultLiveData.value = it }, { onError(it) })
}

fun <T> Maybe<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): Maybe<T> {
    // postValue lets these run from any thread, and IDLE follows completion, error or disposal.
    return doOnSubscribe { progressStateLiveData.postValue(ProgressState.IN_PROGRESS) }
            .doFinally { progressStateLiveData.postValue(ProgressState.IDLE) }
}
