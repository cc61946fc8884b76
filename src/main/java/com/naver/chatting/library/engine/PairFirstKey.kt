/*
 * Reads the channel key out of a key-flag pair, such as one from ChannelKeyPairCreator.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.ChannelKey

object PairFirstKey: (Pair<ChannelKey, Boolean>) -> ChannelKey {
    override fun invoke(pair: Pair<ChannelKey, Boolean>): ChannelKey {
        return pair.first
    }
}
