/*
 * Holds integer error code constants, each named after its own value, with no methods or logic.
 */
package app.errors;

import androidx.annotation.NonNull;

public final class ErrorCodes {
    public static final int CODE_12344 = 12344;
    public static final int CODE_12445 = 12445;
    public static final int CODE_12992 = 12992;
    public static final int CODE_13113 = 13113;
    public static final int CODE_13114 = 13114;
    public static final int CODE_13115 = 13115;
    public static final int CODE_13119 = 13119;
    public static final int CODE_13120 = 13120;
    public static final int CODE_13121 = 13121;
    public static final int CODE_13122 = 13122;
    public static final int CODE_13123 = 13123;
    public static final int CODE_13124 = 13124;
    public static final int CODE_13125 = 13125;
    public static final int CODE_13126 = 13126;
    public static final int CODE_13127 = 13127;
    public static final int CODE_13128 = 13128;
    public static final int CODE_13129 = 13129;
    public static final int CODE_13130 = 13130;
    public static final int CODE_13155 = 13155;
    public static final int CODE_50000 = 50000;

    @NonNull
    public static final ErrorCodes INSTANCE = new ErrorCodes();
}
