/*
 * Loops forever, pulling events from its LogQueue and handing each to the NeloTransport that
 * NeloClient returns for the event's log name. When the queue looks empty it sleeps a second
 * instead of blocking, and exceptions are logged so the loop continues.
 */
package app.logger;

import android.os.SystemClock;
import android.util.Log;

import com.navercorp.nelo2.android.NeloEvent;

import app.util.DebugLog;

/**
 * NELO 로그를 실제로 Collector 서버에 전달 하는 역할을 한다.
 * 
 */
public class LogSendThread extends Thread {

	public static final String TAG = "[NELO2]";

	public LogQueue queue = null;

	public boolean logEnabled;

    public LogSendThread(LogQueue queue) {
		logEnabled = false;		
		this.queue = queue;
	}

	@Override
	public void run() {
		NeloEvent log = null;
		while (true) {
            try {

			    // take can still block if another consumer empties the queue between size() and
			    // take().
			    if (queue.size() > 0) {
				    log = queue.take();
			    } else {
				    // Sleeping instead of waiting means a new event can sit for up to one second
				    // before it is sent.
				    SystemClock.sleep(1000);
				    log = null;
			    }

			    if (log != null) {
				    try {

                        DebugLog.log(logEnabled, TAG, "[LogSendThread] run : send nelo log");

                        // Events whose log name has no transport are dropped without being retried.
                        NeloTransport transport = NeloClient.getEventLoggerFor(log.getLogName());
                        if(transport != null) {
                            transport.sendEvent(log);
                        }

				    } catch (Exception e) {
					    Log.e(TAG, "[LogSendThread] transport.sendThriftEvent(log) error occur : " + e);
				    }
			    }

            } catch (Exception e) {
                Log.e(TAG, "[LogSendThread] run() error occur : " + e);
            }

		}
	}

	public LogQueue getQueue() {
		return queue;
	}

	public void setLogEnabled(boolean _logEnabled) {		
		logEnabled = _logEnabled;
	}

	public void setQueue(LogQueue queue) {
		this.queue = queue;
	}

}
