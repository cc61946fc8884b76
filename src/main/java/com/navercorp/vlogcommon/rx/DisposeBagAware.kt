/*
 * Contract for types that take a Disposable to hold, as DisposeBag.bind does.
 */
package com.navercorp.vlogcommon.rx

import io.reactivex.disposables.Disposable

interface DisposeBagAware {
    fun bind(disposable: Disposable)
}
