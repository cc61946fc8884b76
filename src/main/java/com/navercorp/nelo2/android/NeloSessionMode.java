package com.navercorp.nelo2.android;

/**
 * Whether the NELO2 client sends a session log at start, and whether it is saved.
 */
public enum NeloSessionMode {
    NONE, SEND_SESSION_WITH_SAVE
}
