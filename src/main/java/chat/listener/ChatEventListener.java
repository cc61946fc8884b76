/*
 * Declares the callbacks a chat session reports to, grouped by topic. These cover lifecycle
 * (started, ready, synced, timeout, disconnect, reconnect), messages being added, replaced,
 * updated, paged in or failing to send, counts and unread totals, and channel and user changes.
 * Every method returns nothing except getUnreadCount, which the implementer answers for a given
 * channel key.
 */
package chat.listener;

import com.naver.chatting.library.common.SCErrorCode;
import com.naver.chatting.library.engine.message.PagingResult;
import com.naver.chatting.library.model.ChannelInfo;
import com.naver.chatting.library.model.ChannelKey;
import com.naver.chatting.library.model.ChannelReactionInfo;
import com.naver.chatting.library.model.ChatMessage;
import com.naver.chatting.library.model.ChatUser;
import com.naver.chatting.library.model.PageData;
import com.naver.chatting.library.model.RequestDirection;
import com.naver.chatting.library.model.UpdateMessageData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;
public interface ChatEventListener {

    void onStarted();

    void onSessionEnded();

    void onReady();

    void onTimeout();

    void onSynced();

    void onMessagesAdded(@NotNull List<ChatMessage> message);

    void onMessagesReplaced(@NotNull List<ChatMessage> message);

    void onMessageChanged(int sessionId, @NotNull ChatMessage message);

    void onMessageUpdated(int sessionId, @NotNull ChatMessage message, boolean isFromAdapter);

    void onDataCleared();

    void onMessagesLoaded(int sessionId, @NotNull PagingResult pagingResult, @NotNull RequestDirection requestDirection);

    void onMessagesReceived(@NotNull List<ChatMessage> message, boolean refreshPageData);

    void onMessageSendFailed(final int sessionId, @NotNull SCErrorCode errorCode, @NotNull final ChatMessage chatMessage);

    void onUserStatusChanged(@NotNull String type, int type_user);

    void onLoadStarted(int sessionId);

    void onRefreshStarted();

    void onRequestError(@NotNull SCErrorCode errorCode, @NotNull JSONObject data, boolean isEnd);

    void onMessageReceived(@NotNull ChatMessage message);

    void onNoticeReceived(@NotNull String message);

    void onEventReceived(@NotNull PagingResult pagingResult);

    void onMessageUpdateRequested(@NotNull UpdateMessageData updateData);

    void onExtraDataReceived(@NotNull Map<String, ?> extraData);

    void onRetry(int number);

    void onUnreadCountChanged(int count);

    void onLoginStatusChanged(boolean loggedIn);

    void onDisconnected();

    void onReconnecting();

    void onCountsUpdated(int userCount, int activeUserCount, int activeNonFriendUserCount);

    void onChannelIdChanged(@NotNull String channelChannelId);

    void onPageLoaded(@NotNull PageData pageData);

    void onRangeChanged(int first, int last);

    /**
     * The only query in the interface: rather than receiving an event, the implementer supplies
     * the unread count for the channel key.
     */
    int getUnreadCount(@NotNull ChannelKey channelKey);

    /**
     * This method, onChannelClosed, onChannelStatusChanged and onUsersUpdated have the same
     * signatures as in ChannelEventListener. A class implementing both interfaces therefore
     * satisfies each pair with a single method; the differing parameter names do not matter to
     * Java.
     */
    void onChannelInfoUpdated(@NotNull ChannelInfo channelInfo);

    void onChannelClosed();

    void onChannelStatusChanged(int status, @NotNull String message);

    void onReactionChanged(@NotNull ChannelReactionInfo channelReactionInfo, long messageReactionUniqueId);

    void onUsersUpdated(@NotNull List<ChatUser> users);
}
