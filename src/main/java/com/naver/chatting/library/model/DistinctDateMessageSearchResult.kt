/*
 * Holds a channel key, a millisecond range and Date-Int pairs, substituting an empty list when the
 * pairs are null.
 */
package com.naver.chatting.library.model

import android.util.Pair
import java.util.ArrayList
import java.util.Date

class DistinctDateMessageSearchResult(
    var channelKey: ChannelKey,
    var startMillis: Long,
    var endMillis: Long,
    messageNos: Collection<Pair<Date, Int>>?
) {
    var createYmdtToMessageNos: Collection<Pair<Date, Int>> =
        messageNos ?: ArrayList<Pair<Date, Int>>()

}
