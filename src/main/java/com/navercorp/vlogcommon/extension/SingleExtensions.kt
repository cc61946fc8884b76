/*
 * Adapts RxJava Single streams to LiveData by wrapping outcomes in Result, pushing success values
 * into a MutableLiveData, and mirroring subscription lifetime as a ProgressState.
 */
package com.navercorp.vlogcommon.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.vlogcommon.ProgressState
import com.navercorp.vlogcommon.Result
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * On error, emits a Result holding the last value in defaultResult (or null) plus the throwable,
 * so the returned Single never errors.
 */
fun <T : Any> Single<T>.asResult(defaultResult: LiveData<Result<T>>? = null): Single<Result<T>> =
        this.map { Result(it, null) }
                .onErrorResumeNext { throwable ->
                    Single.just(Result(defaultResult?.value?.result, throwable))
                }


/**
 * Errors are only logged; the LiveData keeps its previous value.
 */
fun <T> Single<T>.subscribe(resultLiveData: MutableLiveData<T>): Disposable =
        this.subscribe(Consumer { resultLiveData.value = it }) { Timber.e(it) }

fun <T> Single<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: Consumer<in Throwable>): Disposable =
        this.subscribe(Consumer { resultLiveData.value = it }, Consumer { onError.accept(it) })

fun <T> Single<T>.subscribe(resultLiveData: MutableLiveData<T>, onError: (error: Throwable) -> Unit): Disposable =
        this.subscribe(Consumer { resultLiveData.value = it }, Consumer { onError(it) })

/**
 * postValue allows any scheduler thread; IDLE follows success, error or disposal.
 */
fun <T> Single<T>.syncProgressState(progressStateLiveData: MutableLiveData<ProgressState>): Single<T> =
        this.doOnSubscribe { progressStateLiveData.postValue(ProgressState.IN_PROGRESS) }
                .doFinally { progressStateLiveData.postValue(ProgressState.IDLE) }
