/*
 * Holds fixed integers for the player: an idle state of 0, rising level values of 20, 30, 70, 90
 * and 100, a 500 ms timeout, and one shared instance.
 */
package co.valmetro.evlera.player;

import org.jetbrains.annotations.NotNull;

public final class PlayerConfig {

    public static final int STATE_IDLE = 0;
    public static final int LEVEL_LOW = 20;
    public static final int LEVEL_MID_LOW = 30;
    public static final int LEVEL_MID_HIGH = 70;
    public static final int LEVEL_HIGH = 90;
    public static final int LEVEL_MAX = 100;
    public static final int TIMEOUT_MS = 500;

    @NotNull
    public final static PlayerConfig INSTANCE = new PlayerConfig();
}
