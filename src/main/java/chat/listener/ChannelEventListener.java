/*
 * Callbacks reporting one channel's status code and text, updated channel info, closure, current
 * user list and errors.
 */
package chat.listener;

import com.naver.chatting.library.model.ChannelInfo;
import com.naver.chatting.library.model.ChatUser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
public interface ChannelEventListener {
  void onChannelStatusChanged(int code, @NotNull String status);

  void onChannelInfoUpdated(@NotNull ChannelInfo channelInfo);

  void onChannelClosed();

  void onUsersUpdated(@NotNull List<ChatUser> users);

  void onError(@NotNull Throwable err);
}
