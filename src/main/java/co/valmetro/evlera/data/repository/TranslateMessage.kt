/*
 * Unwraps each emitted Result with getOrThrow, so collectors receive the bare DmTranslateMessage.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmTranslateMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import retrofit2.Call

fun translateMessage(
    call: Call<DmTranslateMessage>,
    attempts: Int
): Flow<DmTranslateMessage> =
    executeToFlow(call, attempts).map { it.getOrThrow() }
