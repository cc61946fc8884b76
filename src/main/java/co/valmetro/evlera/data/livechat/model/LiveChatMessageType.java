/*
 * Holds the integer codes for live chat message types: text (1), system (10), notice (11) and
 * blind update (52).
 */
package co.valmetro.evlera.data.livechat.model;

import org.jetbrains.annotations.NotNull;

public final class LiveChatMessageType {
    public static final int TYPE_TEXT = 1;

    public static final int TYPE_SYSTEM = 10;
    public static final int TYPE_NOTICE = 11;
    public static final int TYPE_BLIND_UPDATE = 52;

    @NotNull
    public final static LiveChatMessageType INSTANCE = new LiveChatMessageType();
}
