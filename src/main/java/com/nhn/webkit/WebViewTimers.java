/*
 * Singleton that tracks registered webviews and drives their timer pause and resume. resume
 * registers a caller and resumes timers through a single view when status is not already RUNNING.
 * Removing the last view while running pauses timers through that view and records PAUSED.
 */
package com.nhn.webkit;

import java.util.Vector;

public class WebViewTimers {
	public enum Status {
		NONE, RUNNING, PAUSED;
		public static Status[] allStatuses() {
			return new Status[]{NONE, RUNNING, PAUSED};
		}
	}
	public enum TimerStatus {
		None, Controlled;
		public static TimerStatus[] allTimerStatuses() {
			return new TimerStatus[]{None, Controlled};
		}
	}
	public static TimerStatus timerStatus = TimerStatus.None;
	public static WebViewTimers instance = null;
	public int timerCount = 0;

	public Vector<ExtendedWebView> timers = new Vector<ExtendedWebView>();
	public Status status = Status.NONE;
	public boolean timersEnabled = false;
	public ExtendedWebView currentTimer = null;

	public static WebViewTimers getInstance() {
		if (instance == null) {
			instance = new WebViewTimers();
            instance.timersEnabled = false;
		}
		return instance;
	}
	
	public int getTimerCount() {
		if (timers.size() == 0) return 0;
		return timerCount;
	}

	public void addTimer(ExtendedWebView timer) {
		timerCount++;
		timers.add(timer);
	}

	public int resume(ExtendedWebView timerCaller) {
		// Example: resume(A) then resume(B) gives a count of 2 and calls A.resumeTimers once,
		// because the second call finds RUNNING and calls nothing; with a null caller and no views
		// the method returns 0.
		if (timerCaller != null && timers.contains(timerCaller) == false) {
			addTimer(timerCaller);
		}
		if (timers.size() == 0)
			return 0;
		if (status == Status.NONE || status == Status.PAUSED) {
			status = Status.RUNNING;
			ExtendedWebView wv = (timerCaller == null) ? timers.lastElement() : timerCaller;
			wv.resumeTimers();
		}

		return timerCount;
	}
	
	public void removeTimer(ExtendedWebView timer) {
        timers.removeElement(timer);
        if (status == Status.RUNNING && timers.size() == 0) {
            timer.pauseTimers();
            status = Status.PAUSED;
        }
        // Decrements whether or not the view was registered; clearTimers leaves both the count and
        // the status as they are.
        timerCount--;
    }

	public void clearTimers() {
		timers.clear();
	}
	
	public boolean isEnabled() {
		return timersEnabled;
	}

    public void setCurrentTimer(ExtendedWebView timer) {
        currentTimer = timer;
    }
}
