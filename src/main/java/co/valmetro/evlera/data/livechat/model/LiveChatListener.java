/*
 * Declares the callbacks a live chat client receives: errors, single and batched messages, user
 * key changes, message updates, blinded messages and a reset signal.
 */
package co.valmetro.evlera.data.livechat.model;

import com.naver.chatting.library.model.LiveBlindMessageInfo;
import com.naver.chatting.library.model.LiveUpdateMessageData;
import com.naver.chatting.library.model.UserKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LiveChatListener {

    void onEvent(@NotNull EvleraLiveChatError error);

    void onMessageReceived(@NotNull EvleraLiveChatMessage message);
    void onMessagesReceived(@NotNull List<EvleraLiveChatMessage> messages);

    void onUserKeysChanged(@NotNull List<UserKey> userKeys);

    void onUpdateMessage(@NotNull LiveUpdateMessageData data);

    void onBlindMessage(@NotNull LiveBlindMessageInfo info);

    /**
     * Takes no payload; it only signals a reset.
     */
    void onReset();
}
