package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

/** Unwraps each [Result], rethrowing its error, and passes the value downstream. */
class RecentMediaMyArtistCollector<T>(
    private val downstream: FlowCollector<List<Post>>
) : FlowCollector<T> {
    /**
     * Unchecked cast: a value that is not a Result fails with ClassCastException.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as Result<List<Post>>).getOrThrow())
    }
}
