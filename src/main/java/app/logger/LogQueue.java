/*
 * Thread-safe FIFO of NeloEvents guarded by the object's monitor: put adds at the tail and wakes
 * waiters, take blocks until an event arrives, and poll returns null on an empty queue. The size
 * is capped at capacity by dropping the oldest event.
 */
package app.logger;

import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;

import java.util.LinkedList;

import app.util.DebugLog;

/**
 * LogQueue 클래스
 * NeloEvent 로그를 담는 큐 자료구조
 *
 */
public class LogQueue {

    public static final String TAG = "[NELO2-LGOCAT] LogQue";
    public boolean logEnabled;

    /**
     * Static, so one cap is shared by every LogQueue instance.
     */
    public static int capacity = 2000;
    public LinkedList<NeloEvent> queue = null;

    public LogQueue() {

        logEnabled = false;

        queue = new LinkedList<NeloEvent>();
    }

    public synchronized NeloEvent take() {

        NeloEvent event = null;

        event = queue.poll();
        // An interrupt is only logged and waiting resumes, so take returns only a non-null event.
        while (event == null) {

            try {
                wait();
                event = queue.poll();
            } catch (InterruptedException e) {

                Log.e(TAG, "[LogQueue] get InterruptedException occured : " + e);
            }

        }

        DebugLog.log(logEnabled, TAG, "[LogQueue] get  called");

        return event;
    }

    public synchronized NeloEvent poll() {
        return queue.poll();
    }

    public synchronized boolean put(NeloEvent event) {

        int queueSize = queue.size();

        DebugLog.log(logEnabled, TAG, "[LogQueue] put : current / max > " + queueSize + " / " + capacity);

        // At capacity the head is dropped before the null check. With capacity 2000 and 2000
        // queued, a put removes the oldest and adds the new one, keeping 2000.
        if (queueSize >= capacity) {
            queue.poll();
        }

        if (event == null)
            return false;

        queue.offer(event);

        notifyAll();

        return true;
    }

    public synchronized int size() {

        if(queue == null) {
            return -1;
        }

        return queue.size();
    }


    public void setLogEnabled(boolean enabled) {

        logEnabled = enabled;

    }

}
