/*
 * Keeps NeloEvents on disk in a FileQueue, writing each one as its own Java serialization stream,
 * and moves them between that file and the in-memory LogQueue returned by
 * NeloClient.getEventQueue(). Either constructor builds the queue. If building fails,
 * neloFileQueue is left null, and every method tests for that first and returns -1, 0, an empty
 * string or an empty list instead. sendExistingLogs, its async form and drainLogs take records off
 * the head of the file one by one. saveNeloEvent goes the other way: it writes a new event and
 * pulls matching events out of the LogQueue into the file.
 */
package app.logger;

import android.os.AsyncTask;
import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.exception.Nelo2Exception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.queue.FileQueue;
import app.util.DebugLog;
import app.util.HashUtils;
import util.StringUtils;

public class FileHandler {

    public static final String TAG = "[NELO2]";

    /**
     * Gates DebugLog output only; it is fixed for the object's life and is false in the path-based
     * constructor.
     */
    public final boolean logEnabled;

    /**
     * Stays null when construction throws. In the app-name constructor it also stays null when no
     * NeloClient instance or log directory exists.
     */
    public FileQueue<NeloEvent> neloFileQueue = null;

    /**
     * Opens the queue at the given path; a failure is only logged.
     */
    public FileHandler(String fileName) {

        logEnabled = false;

        try {


            File file = new File(fileName);

            neloFileQueue = new FileQueue<>(file, new FileQueue.Serializer<NeloEvent>() {

                // Returns null when readObject fails, for instance when the stored class no longer
                // matches; callers treat a null as a record to drop. A bad stream header makes the
                // ObjectInputStream constructor throw IOException outside the try, which
                // propagates to FileQueue.
                @Override
                public NeloEvent deserialize(byte[] bytes)
                        throws IOException {

                    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                    ObjectInputStream is = new ObjectInputStream(in);
                    try {
                        return (NeloEvent) is.readObject();
                    } catch (Exception e) {
                        Log.w(TAG, "[FileHandler] from Exception : " + e.getMessage());
                    }

                    return null;
                }

                // Each serialized event carries its own stream header from the ObjectOutputStream
                // constructor, which is why deserialize opens a fresh ObjectInputStream per
                // record; a writeObject failure is only logged.
                @Override
                public void serialize(NeloEvent event, ByteArrayOutputStream baos)
                        throws IOException {

                    ObjectOutputStream out = new ObjectOutputStream(baos);
                    try {
                        out.writeObject(event);
                    } catch (Exception e) {
                        Log.w(TAG, "[FileHandler] toStream Exception : " + e.getMessage());
                    }
                }
            }
                    , logEnabled)
            ;

            DebugLog.log(logEnabled, TAG, "[FileHandler] queue Header : " + neloFileQueue.getHeader());

        } catch (final Exception e) {

            Log.e(TAG, "[FileHandler] init failed : " + e.toString() + " / message : " + e.getMessage());
            // Unlike the app-name constructor, the file is not deleted here.
            neloFileQueue = null;

        }

    }

    /**
     * Builds the path from appName through NeloClient; when appName has no NeloClient instance
     * nothing is opened and the queue stays null.
     */
    public FileHandler(String appName, boolean _logEnabled) {

        logEnabled = _logEnabled;

        String filePath = null;

        try {

            if (NeloClient.hasInstance(appName)) {

                // For appName "shop" with an empty name from getAppNameFor, the key is
                // "shop_nelo2". The file name is that key hashed plus ".1_0.nelolog", inside the
                // app's log directory.
                String fileName = appName + "_" + StringUtils.defaultIfEmpty(NeloClient.getAppNameFor(appName), "nelo2");
                String logDir = NeloClient.getLogDirectoryOf(appName);

                if(logDir == null) {
                    return;
                }

                // Assigned before the queue is created so the catch block knows which file to
                // remove.
                filePath = logDir + File.separator + HashUtils.hash(fileName) + ".1_0.nelolog";
                File file = new File(filePath);

                // Same per-record serializer as the path-based constructor.
                neloFileQueue = new FileQueue<>(file, new FileQueue.Serializer<NeloEvent>() {

                    @Override
                    public NeloEvent deserialize(byte[] bytes)
                            throws IOException {

                        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                        ObjectInputStream is = new ObjectInputStream(in);
                        try {
                            return (NeloEvent) is.readObject();
                        } catch (Exception e) {
                            Log.w(TAG, "[FileHandler] from Exception : " + e.getMessage());
                        }

                        return null;
                    }

                    @Override
                    public void serialize(NeloEvent event, ByteArrayOutputStream baos)
                            throws IOException {

                        ObjectOutputStream out = new ObjectOutputStream(baos);
                        try {
                            out.writeObject(event);
                        } catch (Exception e) {
                            Log.w(TAG, "[FileHandler] toStream Exception : " + e.getMessage());
                        }
                    }
                }, logEnabled)
                ;

                DebugLog.log(logEnabled, TAG, "[FileHandler] queue Header : " + neloFileQueue.getHeader());
            }

        } catch (final Exception e) {

            Log.e(TAG, "[FileHandler] init failed : " + e.toString() + " / message : " + e.getMessage());

            neloFileQueue = null;

            // Deleting the file that failed to open lets the next construction start from an empty
            // file. filePath is still null when the failure came from the NeloClient lookups, so
            // nothing is deleted then.
            if(filePath != null) {
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        if (file.delete()) {
                            DebugLog.log(logEnabled, TAG, "[FileHandler] delete file success");
                        } else {
                            DebugLog.log(logEnabled, TAG, "[FileHandler] delete file failed");
                        }
                    }
                } catch (Exception e2) {
                    Log.e(TAG, "[FileHandler] init failed and failed to delete file : " + e2.getMessage());
                }
            }

        }

    }

    /**
     * Moves stored events into the LogQueue and returns the queue size read at the start, not the
     * number moved. Returns -1 when there is no queue or it is empty.
     */
    public int sendExistingLogs() {

        if(neloFileQueue == null || neloFileQueue.size() < 1) {

            Log.w(TAG, "[FileHandler] checkExistingLog neloFileQueue is not initialized or empty");
            return -1;
        }

        int initialSize = neloFileQueue.size();

        DebugLog.log(logEnabled, TAG, "[FileHandler] checkExistingLog Queue Size : " + initialSize);

        // Runs exactly the starting count of times, so events added to the file meanwhile stay for
        // a later call.
        for (int i = 0; i < initialSize; i++) {
            try {

                // The head is removed only after put has handed the event to the LogQueue; a null
                // from peek is a record that failed to deserialize and is removed unsent. Each put
                // may evict the LogQueue's oldest entry once it is at capacity.
                NeloEvent event = neloFileQueue.peek();

                if(event != null) {
                    // Send event to queue
                    NeloClient.getEventQueue().put(event);
                    neloFileQueue.remove();
                } else {
                    neloFileQueue.remove();
                }

            } catch (final Nelo2Exception nError) {
                // A Nelo2Exception costs only that pass and the loop goes on, so it can end with
                // events still in the file.
                Log.e(TAG, "[FileHandler] checkExistingLog error occur : " + nError.toString());
            }
        }

        return initialSize;
    }


    /**
     * Returns the starting size at once; the move happens on the AsyncTask background thread and
     * the task's result is not read here.
     */
    public int sendExistingLogsAsync() {

        if(neloFileQueue == null || neloFileQueue.size() < 1) {

            Log.w(TAG, "[FileHandler] checkExistingLog neloFileQueue is not initialized or empty");
            return -1;
        }

        int initialSize = neloFileQueue.size();
        new FileCheckTask().execute(neloFileQueue);

        return initialSize;
    }


    /**
     * Clears all logs stored in the file queue
     */
    public void clearLog() {

        if(neloFileQueue == null || neloFileQueue.size() < 1) {
            Log.w(TAG, "[FileHandler] clearLog neloFileQueue is not initialized or empty");
            return;
        }

        int initialSize = neloFileQueue.size();

        DebugLog.log(logEnabled, TAG, "[FileHandler] clearLog Queue Size : Before " + initialSize);

        // Removes exactly the starting count of heads, so records added during the loop survive;
        // the peeked value is discarded.
        for (int i = 0; i < initialSize; i++) {
            try {

                neloFileQueue.peek();
                neloFileQueue.remove();

            } catch (final Nelo2Exception nError) {
                Log.e(TAG, "[FileHandler] checkExistingLog error occur : " + nError.toString());
            }
        }

        DebugLog.log(logEnabled, TAG, "[FileHandler] clearLog Queue Size : After " +    neloFileQueue.size());

    }


    /**
     * Flush Queue
     */
    public void flushQueue() throws IOException {
        // No-op without a queue; an IOException from the flush reaches the caller.
        if(neloFileQueue == null) {
            return;
        }
        neloFileQueue.flush();
    }


    public String getFilePath() {

        if(neloFileQueue != null) {
            return neloFileQueue.getFilePath();
        } else {
            return "";
        }
    }


    public int getFileSize() {

        if(neloFileQueue != null) {
            return neloFileQueue.getFileSize();
        } else {
            // 0 stands for a missing queue as well as an empty file.
            return 0;
        }
    }


    public int getMaxFileSize() {

        if(neloFileQueue != null) {
            return neloFileQueue.getMaxFileSize();
        } else {
            // -1 marks a missing queue, distinct from any limit set through setMaxFileSize.
            return -1;
        }
    }


    public int getQueueSize() {

        if(neloFileQueue != null) {
            return neloFileQueue.size();
        } else {
            return 0;
        }
    }


    /**
     * Removes and returns all logs stored in the file queue
     */
    public List<NeloEvent> drainLogs() {

        // Collections.emptyList() is immutable, so callers must not add to the list returned on
        // this path.
        if(neloFileQueue == null || neloFileQueue.size() < 1) {
            Log.w(TAG, "[FileHandler] checkExistingLog neloFileQueue is not initialized or empty");
            return Collections.emptyList();
        }

        int initialSize = neloFileQueue.size();
        List<NeloEvent> result = new ArrayList<>();

        DebugLog.log(logEnabled, TAG, "[FileHandler] checkExistingLog Queue Size : " + initialSize);

        for (int i = 0; i < initialSize; i++) {
            try {

                NeloEvent event = neloFileQueue.peek();

                // Same head-by-head pattern as sendExistingLogs: undeserializable records are
                // removed and left out of the result, and a Nelo2Exception only skips that pass.
                if (event != null) {
                    // Append event to result list
                    result.add(event);
                    neloFileQueue.remove();
                } else {
                    neloFileQueue.remove();
                }

            } catch (final Nelo2Exception nError) {
                Log.e(TAG, "[FileHandler] checkExistingLog error occur : " + nError.toString());
            }
        }

        return result;
    }


    /**
     * Flush All Events to file of the given name queue
     */
    public void saveNeloEvent(final NeloEvent event) {

        // With a non-null event, it is stored, and every queued event whose log name equals its log name
        // (ignoring case) is moved into the file as well. With a null event, nothing is stored and
        // all events are put back.
        try {

            if (neloFileQueue == null) {
                Log.w(TAG, "[FileHandler] saveNeloEventToDevice neloFileQueue is not initialized");
                return;
            }


            // save log to file, when save event is exist
            if (event != null) {
                // Save to file queue
                neloFileQueue.add(event);
            }

            // flush of LogQueue
            // Take the logs stored in the LogQueue and re-queue the ones that are not saved
            final LogQueue logQueue = NeloClient.getEventQueue();

            DebugLog.log(logEnabled, TAG, "[saveNeloEventToDevice] Log queue : " + logQueue.size());

            // Events to keep are collected first and put back only after polling ends. Re-putting
            // them inside the loop would make poll return them again, and the loop would never
            // reach null.
            List<NeloEvent> remains = new ArrayList<>();

            for (NeloEvent anotherEvent = logQueue.poll(); anotherEvent != null; anotherEvent = logQueue.poll()) {
                if (event != null) {
                    // With an event log name of "Main", a queued "main" is written to the file
                    // while "Other" is kept for the LogQueue.
                    if (event.getLogName().equalsIgnoreCase(anotherEvent.getLogName())) {
                        // events with the same log name go to the file queue
                        neloFileQueue.add(anotherEvent);
                    } else {
                        remains.add(anotherEvent);
                    }
                } else {
                    remains.add(anotherEvent);
                }
            }

            // Re-put events keep their relative order but land behind anything other threads put
            // meanwhile.
            for(NeloEvent arrangement : remains) {
                logQueue.put(arrangement);
            }

            DebugLog.log(logEnabled, TAG, "[saveNeloEventToDevice] File queue : " + neloFileQueue.size() + " / FileSize : " + getFileSize() + " / MaxFileSize : " + getMaxFileSize() );

        } catch (final Nelo2Exception nError) {
            Log.e(TAG, "[FileHandler] saveNeloEventToDevice error occur : " + nError.toString());
        }
    }


    /**
     * Ignored, with only a debug log, when there is no queue.
     */
    public void setMaxFileSize(int maxFileSize) {
        if (neloFileQueue != null) {
            DebugLog.log(logEnabled, TAG, "[FileHandler] setMaxFileSize : " + maxFileSize);
            neloFileQueue.setMaxFileSize(maxFileSize);
        } else {
            DebugLog.log(logEnabled, TAG, "[FileHandler] neloFileQueue is null, Cann't set Max File Size");
        }
    }

    @Override
    public String toString() {

        return "FileHandler{" +
                "neloFileQueue=" + neloFileQueue +
                '}';
    }


    /**
     * Inner class, so it reads the outer logEnabled and neloFileQueue. The size comes from
     * params[0], while peek and remove go through neloFileQueue, the same object
     * sendExistingLogsAsync passes in.
     */
    public class FileCheckTask extends AsyncTask<FileQueue<NeloEvent>, Void, Integer> {

        @Override
        public Integer doInBackground(FileQueue<NeloEvent>... params) {

            try {
                // Returns -1 unless exactly one queue is given.
                if (params.length != 1) {
                    return -1;
                }

                int initialSize = params[0].size();

                DebugLog.log(logEnabled, TAG, "[FileHandler] checkExistingLog Queue Size : " + initialSize);

                for (int i = 0; i < initialSize; i++) {
                    try {

                        // Mirrors sendExistingLogs: the head is removed after put, null records
                        // are dropped, and a Nelo2Exception skips one pass.
                        NeloEvent event = neloFileQueue.peek();

                        if (event != null) {
                            // Send event to queue
                            NeloClient.getEventQueue().put(event);
                            neloFileQueue.remove();
                        } else {
                            neloFileQueue.remove();
                        }

                    } catch (final Nelo2Exception nError) {
                        Log.e(TAG, "[FileHandler] checkExistingLog error occur : " + nError.toString());
                    }
                }

                return initialSize;

            } catch (Exception e) {
                Log.e(TAG, "[NeloLog] FileCheckLogExistAsyncTask : check exist log > " + e.getMessage());
            }

            return -1;
        }
    }

}
