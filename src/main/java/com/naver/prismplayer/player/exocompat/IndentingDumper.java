/*
 * Builds indented text: startBlock writes a heading and indents later lines by two spaces until
 * removeBlock, each field writer appends one line, and toString returns the text built so far.
 */
package com.naver.prismplayer.player.exocompat;

import java.util.Arrays;
import java.util.Locale;

import androidx.annotation.Nullable;

public final class IndentingDumper {
    public static final int INDENT_SIZE = 2;
    public int indentLevel;
    public final StringBuilder text = new StringBuilder();

    public interface Dumpable {
        void dump(IndentingDumper dumper);
    }

    public final IndentingDumper writeLine(String string) {
        int i = 0;
        int i2 = this.indentLevel;
        while (i < i2) {
            this.text.append(' ');
            i++;
        }
        this.text.append(string);
        return this;
    }

    public IndentingDumper addField(String field, @Nullable Object value) {
        return writeLine(field + " = " + value + "\n");
    }

    public IndentingDumper addTime(String field, long time) {
        return addField(field, time == -9223372036854775807L ? "UNSET TIME" : Long.valueOf(time));
    }

    public IndentingDumper addByteArray(String field, @Nullable byte[] value) {
        // Arrays.hashCode(null) is 0, so a null array prints length 0 and hash 0; an array {1}
        // prints length 1, hash 20, since 31 + 1 = 32.
        String format = String.format(Locale.US, "%s = length %d, hash %X\n", field, Integer.valueOf(value != null ? value.length : 0), Integer.valueOf(Arrays.hashCode(value)));
        return writeLine(format);
    }

    /**
     * Must be paired with startBlock; an extra call drives the level negative, and writeLine then
     * adds no spaces until the level rises above zero again.
     */
    public IndentingDumper removeBlock() {
        this.indentLevel -= 2;
        return this;
    }

    public IndentingDumper startBlock(String name) {
        writeLine(name + ":\n");
        this.indentLevel += 2;
        return this;
    }

    public IndentingDumper addDumpable(Dumpable object) {
        object.dump(this);
        return this;
    }

    @Override
    public String toString() {
        return this.text.toString();
    }
}
