/*
 * Holds the shared cap on log message length, in characters.
 */
package app.logging2;

public final class LogConstants {
    public static final int MAX_MESSAGE_LENGTH = 4096;
}
