package com.navercorp.nelo2.android;

/**
 * Log levels of the NELO2 client, lowest first; a log below the filter's level is not sent.
 */
public enum Nelo2LogLevel {
    DEBUG(3), INFO(4), WARN(5), ERROR(6), FATAL(7);

    private final int priority;

    Nelo2LogLevel(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
