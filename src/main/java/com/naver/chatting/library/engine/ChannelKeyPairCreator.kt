/*
 * Packs a channel key and its failure flag into an Android Pair, which PairFirstKey and
 * PairSecondFlag unpack.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.ChannelKey

object ChannelKeyPairCreator : (ChannelKey, Boolean) -> Pair<ChannelKey, Boolean> {
    override fun invoke(channelKey: ChannelKey, hasFailed: Boolean): Pair<ChannelKey, Boolean> {
        return Pair.create(channelKey, hasFailed)
    }
}
