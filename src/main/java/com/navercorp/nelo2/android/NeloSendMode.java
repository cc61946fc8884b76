package com.navercorp.nelo2.android;

/**
 * When the NELO2 client sends: on any network (ALL), only on Wi-Fi without saving to file, or with
 * the session.
 */
public enum NeloSendMode {
    ALL, ONLY_WIFI_WITHOUT_FILE_SAVE, SESSION_BASE
}
