/*
 * Drops the RecentMessageData half of a pair and emits only the PagingResult, matching the pairs
 * that RecentMessageDataHandler produces.
 */
package com.naver.chatting.library.engine.message

import android.util.Pair
import com.naver.chatting.library.model.RecentMessageData
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object PagingResultExtractor
    : (Pair<RecentMessageData, PagingResult>) -> ObservableSource<PagingResult> {

    override operator fun invoke(pair: Pair<RecentMessageData, PagingResult>): ObservableSource<PagingResult> =
            Observable.just(pair.second)

}
