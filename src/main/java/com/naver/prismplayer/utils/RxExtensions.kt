/*
 * Extension helpers for RxJava 2 that attach disposables and cancelables to composites, pair two
 * observables, and move Single work to the IO scheduler with delivery on the Android main thread.
 */
package com.naver.prismplayer.utils

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Returns the same disposable so the call can be chained after subscribe.
 */
fun Disposable.addToComposite(compositeDisposable: CompositeDisposable): Disposable {
    return this.apply {
        compositeDisposable.add(this)
    }
}

fun Disposable.addToCompositeWithTag(tag: Any, compositeDisposable: TaggedDisposables): Disposable {
    return this.apply {
        compositeDisposable.addTagged(tag, this)
    }
}

fun <T, R> Observable<T>.combineLatestPairs(
    observable: Observable<R>
): Observable<Pair<T, R>> {
    // Emits only once both sources have emitted, then a new pair on each later emission from
    // either.
    return Observable.combineLatest(this, observable, BiFunction { t: T, r: R -> t to r })
}

fun <T> Observable<T>.subscribeOnIoObserveOnMain(): Observable<T> {
    return this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

/**
 * Same scheduling as applySchedulers: subscribe on IO, observe on main.
 */
fun <T> Single<T>.flatMapOnMain(): Single<T> {
    return this
        .subscribeOnIo()
        .observeOnMain()
}

fun <T> Single<T>.subscribeOnIo(): Single<T> {
    return this.subscribeOn(Schedulers.io())
}

fun <T> Single<T>.observeOnIo(): Single<T> {
    return this.observeOn(Schedulers.io())
}

fun <T> Single<T>.observeOnMain(): Single<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

/**
 * Each item is routed through mainThreadJust, checked on the thread that emits it.
 */
fun <T> Single<T>.flatMapMainThreadJust(): Single<T> = flatMap { item -> item.mainThreadJust() }

fun <T> T.mainThreadJust(): SingleSource<T> {
    // Off the main thread the value is re-delivered on main; on it, the value is emitted
    // synchronously with no thread hop.
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        // Not on the main thread
        Single.just(this).observeOnMain()
    } else {
        // On the main thread
        Single.just(this)
    }
}

fun CompositeDisposable.addCancelable(cancelable: Cancelable) {
    // Disposing the composite runs a CancelRunnable built from the cancelable.
    this.add(Disposables.fromRunnable(CancelRunnable(cancelable)))
}

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    this.add(disposable)
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/** Subscribes on the IO scheduler and delivers on the main thread. */
fun <T> Single<T>.applySchedulers(): Single<T> = subscribeOnIo().observeOnMain()
