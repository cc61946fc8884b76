/*
 * Holds one channel's stored data as mutable fields with plain getters and setters, and builds
 * updated copies when a new latest message arrives or the channel is read. The constructor takes
 * twenty values. pushMessageCount, lastDeletedMessageNo and hasFailMessage are not among them and
 * start at 0 or false, so any code that rebuilds a channel through the constructor must set those
 * three afterwards, as copyChatChannelMessageInfo does.
 */
package com.naver.chatting.library.model;

import java.util.Date;

import org.json.JSONObject;

/**
 * A chat channel as the channel list stores it (one chat_channel row): its data, its latest message
 * and the user's read position in it.
 */
public class ChatChannel {
    private ChannelKey channelId;
    private String name;
    private int userCount;
    private String type;
    /**
     * copyChatChannelMessageInfo only ever raises this number, never lowers it.
     */
    private int latestMessageNo;
    private Date createYmdt;
    private Date updateYmdt;
    /**
     * Kept by reference, so copies made by copyChatChannelMessageInfo share this same JSONObject
     * with the source channel.
     */
    private JSONObject extraData;
    private String coverImageUrl;
    /**
     * Set to 0 when a copy is made with markAsRead; otherwise the copy keeps it unchanged.
     */
    private int unreadCount;
    private int lastReadMessageNo;
    private int categoryNo;
    private String latestWriterName;
    private String latestMessage;
    private int latestMessageTypeCode;
    private boolean visible;
    private boolean unreadCountVisible;
    private boolean pinned;
    private int serverFirstMessageNo;
    private int userFirstMessageNo;
    /**
     * Not a constructor parameter, so it is 0 until set; markAsRead copies also reset it to 0.
     */
    private int pushMessageCount;
    private int lastDeletedMessageNo;
    /**
     * Not a constructor parameter either, so it is false until set; its getter is
     * getHasFailMessage rather than an is-prefixed name.
     */
    private boolean hasFailMessage;

    /**
     * Stores every argument as given. Dates and extraData are not copied, so mutating them
     * afterwards also changes this channel and any copy that shares them.
     */
    public ChatChannel(ChannelKey channelId, String name, int userCount, String type, int latestMessageNo, Date createYmdt, Date updateYmdt, JSONObject extraData, String coverImageUrl, int unreadCount, int lastReadMessageNo, int categoryNo, String latestWriterName, String latestMessage, int latestMessageTypeCode, boolean visible, boolean unreadCountVisible, boolean pinned, int serverFirstMessageNo, int userFirstMessageNo) {
        this.channelId = channelId;
        this.name = name;
        this.userCount = userCount;
        this.type = type;
        this.latestMessageNo = latestMessageNo;
        this.createYmdt = createYmdt;
        this.updateYmdt = updateYmdt;
        this.extraData = extraData;
        this.coverImageUrl = coverImageUrl;
        this.unreadCount = unreadCount;
        this.lastReadMessageNo = lastReadMessageNo;
        this.categoryNo = categoryNo;
        this.latestWriterName = latestWriterName;
        this.latestMessage = latestMessage;
        this.latestMessageTypeCode = latestMessageTypeCode;
        this.visible = visible;
        this.unreadCountVisible = unreadCountVisible;
        this.pinned = pinned;
        this.serverFirstMessageNo = serverFirstMessageNo;
        this.userFirstMessageNo = userFirstMessageNo;
    }

    public ChannelKey getChannelId() {
        return channelId;
    }

    public void setChannelId(ChannelKey channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLatestMessageNo() {
        return latestMessageNo;
    }

    public void setLatestMessageNo(int latestMessageNo) {
        this.latestMessageNo = latestMessageNo;
    }

    public Date getCreateYmdt() {
        return createYmdt;
    }

    public void setCreateYmdt(Date createYmdt) {
        this.createYmdt = createYmdt;
    }

    public Date getUpdateYmdt() {
        return updateYmdt;
    }

    public void setUpdateYmdt(Date updateYmdt) {
        this.updateYmdt = updateYmdt;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getLastReadMessageNo() {
        return lastReadMessageNo;
    }

    public void setLastReadMessageNo(int lastReadMessageNo) {
        this.lastReadMessageNo = lastReadMessageNo;
    }

    public int getCategoryNo() {
        return categoryNo;
    }

    public void setCategoryNo(int categoryNo) {
        this.categoryNo = categoryNo;
    }

    public String getLatestWriterName() {
        return latestWriterName;
    }

    public void setLatestWriterName(String latestWriterName) {
        this.latestWriterName = latestWriterName;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public int getLatestMessageTypeCode() {
        return latestMessageTypeCode;
    }

    public void setLatestMessageTypeCode(int latestMessageTypeCode) {
        this.latestMessageTypeCode = latestMessageTypeCode;
    }

    /**
     * Boolean getters here use the get prefix, except isPinned, so Java callers and
     * reflection-based mappers see getVisible, getUnreadCountVisible and getHasFailMessage.
     */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getUnreadCountVisible() {
        return unreadCountVisible;
    }

    public void setUnreadCountVisible(boolean unreadCountVisible) {
        this.unreadCountVisible = unreadCountVisible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getServerFirstMessageNo() {
        return serverFirstMessageNo;
    }

    public void setServerFirstMessageNo(int serverFirstMessageNo) {
        this.serverFirstMessageNo = serverFirstMessageNo;
    }

    public int getUserFirstMessageNo() {
        return userFirstMessageNo;
    }

    public void setUserFirstMessageNo(int userFirstMessageNo) {
        this.userFirstMessageNo = userFirstMessageNo;
    }

    public int getPushMessageCount() {
        return pushMessageCount;
    }

    public void setPushMessageCount(int pushMessageCount) {
        this.pushMessageCount = pushMessageCount;
    }

    public int getLastDeletedMessageNo() {
        return lastDeletedMessageNo;
    }

    public void setLastDeletedMessageNo(int lastDeletedMessageNo) {
        this.lastDeletedMessageNo = lastDeletedMessageNo;
    }

    public boolean getHasFailMessage() {
        return hasFailMessage;
    }

    public void setHasFailMessage(boolean hasFailMessage) {
        this.hasFailMessage = hasFailMessage;
    }

    /**
     * A copy of the channel whose latest message is the given one (its number, writer, text and
     * type; a deleted one shows no text or writer). markAsRead also moves the read position to
     * latestReadMessageNo and clears the unread and push counts.
     */
    public static ChatChannel copyChatChannelMessageInfo(ChatChannel channel, int latestReadMessageNo, ChatMessage message, boolean deleted, boolean markAsRead) {
        // Rebuilds the channel field by field through the constructor; the two Dates and extraData
        // stay shared with the source. channel and message must both be non-null, since both are
        // dereferenced right away.
        ChatChannel copy = new ChatChannel(channel.getChannelId(), channel.getName(), channel.getUserCount(), channel.getType(), channel.getLatestMessageNo(), channel.getCreateYmdt(), channel.getUpdateYmdt(), channel.getExtraData(), channel.getCoverImageUrl(), channel.getUnreadCount(), channel.getLastReadMessageNo(), channel.getCategoryNo(), channel.getLatestWriterName(), channel.getLatestMessage(), channel.getLatestMessageTypeCode(), channel.getVisible(), channel.getUnreadCountVisible(), channel.isPinned(), channel.getServerFirstMessageNo(), channel.getUserFirstMessageNo());
        // These three fields are outside the constructor and would otherwise fall back to 0 or
        // false in the copy.
        copy.setPushMessageCount(channel.getPushMessageCount());
        copy.setLastDeletedMessageNo(channel.getLastDeletedMessageNo());
        copy.setHasFailMessage(channel.getHasFailMessage());
        // The larger number wins, so an older message cannot move the latest number back. With the
        // channel at 120 and a message numbered 118, the copy stays at 120, yet the type, text and
        // writer below still come from message 118.
        copy.setLatestMessageNo(Math.max(message.getMessageNo(), channel.getLatestMessageNo()));
        copy.setLatestMessageTypeCode(message.getType());
        // A deleted message leaves empty text rather than null, and its type is still taken from
        // the message.
        copy.setLatestMessage(deleted ? "" : message.getMessage());
        // The writer is blank when the message is deleted or has no sender, so getSender() is
        // never dereferenced when null.
        copy.setLatestWriterName(deleted || message.getSender() == null ? "" : message.getSender().getName());
        // Without markAsRead, the read position, unread count and push count keep the source
        // channel's values, and latestReadMessageNo is ignored.
        if (markAsRead) {
            // Stored as given, with no comparison to the old read position or to latestMessageNo.
            copy.setLastReadMessageNo(latestReadMessageNo);
            copy.setUnreadCount(0);
            copy.setPushMessageCount(0);
        }
        // The source channel is left untouched; only the copy carries the new message data.
        return copy;
    }
}
