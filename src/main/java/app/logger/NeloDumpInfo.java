/*
 * Mutable record describing one dump: its file, an id, a tag and a name, an optional NeloCondition
 * filter, and whether it has been sent. Every field is public and also has a plain getter and
 * setter.
 */
package app.logger;

import java.io.File;

public class NeloDumpInfo
{
    public File dumpFile;
    public String dumpId;
    public String dumpTag;
    public String dumpName;
    /**
     * May stay null; nothing here supplies a default condition.
     */
    public NeloCondition filter;

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    /**
     * Starts false; only setSent or direct field assignment changes it.
     */
    public boolean sent = false;

    public File getDumpFile() {
        return dumpFile;
    }

    public void setDumpFile(File dumpFile) {
        this.dumpFile = dumpFile;
    }

    public String getDumpId() {
        return dumpId;
    }

    public void setDumpId(String dumpId) {
        this.dumpId = dumpId;
    }

    public String getDumpTag() {
        return dumpTag;
    }

    public void setDumpTag(String dumpTag) {
        this.dumpTag = dumpTag;
    }

    public String getDumpName() {
        return dumpName;
    }

    public void setDumpName(String dumpName) {
        this.dumpName = dumpName;
    }

    public NeloCondition getFilter() {
        return filter;
    }

    public void setFilter(NeloCondition filter) {
        this.filter = filter;
    }
}
