/*
 * Holds fixed settings for the live chat connection: one host per environment, the service name,
 * timing and retry limits, and a cap on subscriptions.
 */
package co.valmetro.evlera.data.livechat;

import org.jetbrains.annotations.NotNull;

public final class LiveChatConfig {
    /**
     * Chat server hosts
     */
    @NotNull
    public final static String STG_HOST = "stg.chat-host.example";
    @NotNull
    public final static String REAL_HOST = "live.chat-host.example";
    @NotNull
    public final static String ALPHA_HOST = "alpha.chat-host.example";
    @NotNull
    public final static String DEV_HOST = "dev.chat-host.example";

    /**
     * Chat service name
     */
    @NotNull
    public final static String SERVICE_NAME = "evlera";

    /**
     * Both this and PING_INTERVAL_MS are 1000 * 20 = 20000 ms, that is 20 seconds.
     */
    public final static long CONNECT_TIMEOUT_MS = 1000 * 20;
    public final static int MAX_RECONNECT_ATTEMPTS = 4;
    public final static long PING_INTERVAL_MS = 1000 * 20;
    public final static int RETRY_LIMIT = 3;
    /**
     * Given in milliseconds, but typed int rather than long.
     */
    public final static int RETRY_DELAY_MS = 500;

    public final static int MAX_SUBSCRIPTIONS = 10;

    @NotNull
    public static final LiveChatConfig INSTANCE = new LiveChatConfig();
}
