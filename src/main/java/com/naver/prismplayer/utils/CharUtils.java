package com.naver.prismplayer.utils;

public final class CharUtils {
    public static final boolean isAsciiLetter(char ch) {
        // '{' follows 'z' and '[' follows 'Z', so both ranges end at the last letter.
        boolean aToZ = ('a' <= ch && ch < '{');
        boolean AToZ = ('A' <= ch && ch < '[');
        return aToZ || AToZ;
    }

    public static final boolean isAsciiAlphanumeric(char ch) {
        // Only the ASCII digits '0' to '9' count, not other Unicode digits.
        return isAsciiLetter(ch) || ('0' <= ch && ch <= '9');
    }
}
