/*
 * Defines a tagged log output that prints a message, extra text and an optional throwable at a
 * given priority, or prints key-value pairs; DefaultImpls maps Kotlin default arguments onto
 * print.
 */
package com.naver.prismplayer.logger;

import kotlin.Pair;

public interface LogPrinter {

    @v30.h_2
    String getTag();

    void setTag(@v30.h_2 String tag);

    void print(int priority, @v30.g_2 String tag, @v30.g_2 String message, @v30.g_2 String extra, @v30.h_2 Throwable throwable);

    void printPairs(@v30.g_2 Pair<String, String>... pairs);


    final class DefaultImpls {

        /**
         * A non-null handler marks a super call, which is rejected; otherwise the mask decides
         * which arguments take their defaults.
         */
        public static void print(LogPrinter logPrinter, int priority, String tag, String message, String extra, Throwable throwable, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: print");
            }

            // Bit 16 of the mask means the throwable argument was omitted.
            if ((mask & 16) != 0) {
                throwable = null;
            }
            logPrinter.print(priority, tag, message, extra, throwable);
        }

    }
}
