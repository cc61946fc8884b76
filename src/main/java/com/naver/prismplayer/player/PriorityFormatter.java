/*
 * Turns a priority into a readable label: fixed sentinels get names, values just above
 * MIN_PRIORITY get an offset suffix, and all others use PriorityNameRegistry or the plain number.
 */
package com.naver.prismplayer.player;

import org.jetbrains.annotations.NotNull;

public final class PriorityFormatter {
    @NotNull
    public static final String describe(int priority) {
        switch (priority) {
            case Integer.MAX_VALUE:
                return "EMPTY";
            case 2147482647:
                return "MIN_PRIORITY";
            case Integer.MIN_VALUE:
                return "MAX_PRIORITY";
            default:
                String result;
                if (priority <= 2147482647) {
                    String str = PriorityNameRegistry.getNames().get(Integer.valueOf(priority));
                    if (str == null) {
                        result = String.valueOf(priority);
                    } else {
                        result = str;
                    }
                } else {
                    // This branch covers 2147482648 to 2147483646, so the offset runs from 1 to
                    // 999; for example, 2147482650 gives MIN_PRIORITY[3].
                    result = "MIN_PRIORITY[" + (priority - 2147482647) + "]";
                }
                return result;
        }
    }
}
