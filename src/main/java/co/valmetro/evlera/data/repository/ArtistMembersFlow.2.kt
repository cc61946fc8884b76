/*
 * Turns a Retrofit call for artist members into a cold flow that emits one Result. The call runs
 * on the IO dispatcher through executeWithRetry. A returned response becomes Success or an Error
 * built by ResponseValidator, and a thrown error is mapped through ResponseValidator into an
 * Error. fetchArtistMembers unwraps each Result to a plain list.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

@Suppress("TooGenericExceptionCaught")
internal fun executeArtistMembersToFlow(
    call: Call<List<ArtistMember>>,
    retry: Int,
): Flow<Result<List<ArtistMember>>> = flow {
    // Base retry delay is 100 ms
    runCatching { withContext(Dispatchers.IO) { executeWithRetry(retry, 100L, call) } }
        .onSuccess { response ->
            emit(
                try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        val fromNetwork = response.raw().networkResponse == null
                        // A missing body makes the !! throw, and the catch below turns that into
                        // Result.Error instead of failing the flow.
                        Result.Success(response.body()!!, fromNetwork)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                },
            )
        }
        .onFailure { error ->
            emit(Result.Error(ResponseValidator.mapNetworkError(error)))
        }
}

internal fun fetchArtistMembers(call: Call<List<ArtistMember>>, retry: Int): Flow<List<ArtistMember>> =
    executeArtistMembersToFlow(call, retry).map { it.getOrThrow() }
