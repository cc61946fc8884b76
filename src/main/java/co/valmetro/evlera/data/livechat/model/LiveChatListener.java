package co.valmetro.evlera.data.livechat.model;

import com.naver.chatting.library.model.LiveBlindMessageInfo;
import com.naver.chatting.library.model.LiveUpdateMessageData;
import com.naver.chatting.library.model.UserKey;

import java.util.List;

import v30.g_2;

/**
 * Receives chat events. A single message and a batch of messages arrive through separate methods,
 * and onReset carries no data.
 */
public interface LiveChatListener {

    void onEvent(@g_2 EvleraLiveChatError error);

    void onMessageReceived(@g_2 EvleraLiveChatMessage message);
    void onMessagesReceived(@g_2 List<EvleraLiveChatMessage> messages);

    void onUserKeysChanged(@g_2 List<UserKey> userKeys);

    void onUpdateMessage(@g_2 LiveUpdateMessageData data);

    void onBlindMessage(@g_2 LiveBlindMessageInfo info);

    void onReset();
}
