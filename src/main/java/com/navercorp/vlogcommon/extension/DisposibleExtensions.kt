package com.navercorp.vlogcommon.extension

import com.navercorp.vlogcommon.rx.DisposeBagAware
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 *  Rx 관련 Extension 을 보유.
 */

/**
 * 특정 구독 객체를 DisposeBagAware 클래스에 Bind 시키는 작업을 하는 extension 함수
 *
 * 직접 Bind 함수를 호출하는 방법보다 Extension function 을 사용하면 메소드 Chain 을 형성할 수 있다는 장점이 있다.
 *
 * @param disposeBagAware 구독 객체를 Bind 시킬 대상 객체
 *
 * @return function 이 적용된 대상 객체
 *
 */
fun Disposable.bind(disposeBagAware: DisposeBagAware): Disposable {
    // The same Disposable is returned so the call can sit inside a chain.
    disposeBagAware.bind(this)
    return this
}

/**
 * The same bind placed before subscribe: the subscription that follows is bound to the
 * DisposeBagAware when it starts.
 */
fun <T> Single<T>.bind(disposeBagAware: DisposeBagAware): Single<T> =
    doOnSubscribe { disposeBagAware.bind(it) }

fun Completable.bind(disposeBagAware: DisposeBagAware): Completable =
    doOnSubscribe { disposeBagAware.bind(it) }
