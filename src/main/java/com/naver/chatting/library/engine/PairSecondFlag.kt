/*
 * Reads the failure flag out of a key-flag pair, such as one from ChannelKeyPairCreator.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.ChannelKey

object PairSecondFlag: (Pair<ChannelKey, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<ChannelKey, Boolean>): Boolean {
        return pair.second
    }
}
