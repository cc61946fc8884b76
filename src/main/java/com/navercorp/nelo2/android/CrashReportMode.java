package com.navercorp.nelo2.android;

/**
 * What the NELO2 client does with a crash: send it silently (SLIENT, the client's own spelling),
 * ask the user in a dialog, or nothing.
 */
public enum CrashReportMode {
    SLIENT, DIALOG, NONE
}
