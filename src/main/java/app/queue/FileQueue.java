package app.queue;

import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.squareup.tape2.QueueFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * The NELO2 client's file-backed FIFO of records (its logs kept while they can't be sent), on
 * tape's QueueFile. Records are turned into bytes by the given Serializer. The stored records are
 * kept within a maximum size: adding beyond it drops the oldest records first.
 */
public class FileQueue<T> {

    /**
     * Turns a record into bytes and back.
     */
    public interface Serializer<T> {
        T deserialize(byte[] bytes) throws IOException;

        void serialize(T record, ByteArrayOutputStream out) throws IOException;
    }

    private final QueueFile queueFile;
    private final Serializer<T> serializer;
    private final boolean logEnabled;
    private int maxFileSize = 1024 * 1024;
    private int usedBytes;

    public FileQueue(File file, Serializer<T> serializer, boolean logEnabled) throws IOException {
        this.queueFile = new QueueFile.Builder(file).build();
        this.serializer = serializer;
        this.logEnabled = logEnabled;
        for (byte[] record : queueFile) {
            usedBytes += record.length;
        }
    }

    public synchronized int size() {
        return queueFile.size();
    }

    public synchronized T peek() throws Nelo2Exception {
        try {
            byte[] bytes = queueFile.peek();
            return bytes == null ? null : serializer.deserialize(bytes);
        } catch (IOException e) {
            throw new Nelo2Exception("FileQueue peek failed: " + e.getMessage());
        }
    }

    public synchronized void remove() throws Nelo2Exception {
        try {
            byte[] head = queueFile.peek();
            if (head != null) {
                queueFile.remove();
                usedBytes -= head.length;
            }
        } catch (IOException e) {
            throw new Nelo2Exception("FileQueue remove failed: " + e.getMessage());
        }
    }

    public synchronized void add(T record) throws Nelo2Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            serializer.serialize(record, out);
            byte[] bytes = out.toByteArray();
            if (bytes.length > maxFileSize) {
                throw new Nelo2Exception("FileQueue: a record of " + bytes.length + " bytes exceeds " + maxFileSize);
            }
            while (usedBytes + bytes.length > maxFileSize && !queueFile.isEmpty()) {
                usedBytes -= queueFile.peek().length;
                queueFile.remove();
            }
            queueFile.add(bytes);
            usedBytes += bytes.length;
        } catch (IOException e) {
            throw new Nelo2Exception("FileQueue add failed: " + e.getMessage());
        }
    }

    /**
     * Every add and remove is already written through to the file.
     */
    public void flush() throws IOException {
    }

    public String getHeader() {
        return queueFile.toString();
    }

    public String getFilePath() {
        return queueFile.file().getAbsolutePath();
    }

    public synchronized int getFileSize() {
        return usedBytes;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    @Override
    public String toString() {
        return "FileQueue{" + getHeader() + ", usedBytes=" + usedBytes + ", maxFileSize=" + maxFileSize + "}";
    }
}
