/*
 * Watches received mobile data and shows a warning Toast when recent use stays high. A Handler
 * posts sampler once per minute. Each sample stores the byte delta since the previous one in a
 * three-slot ring, and the average of the slots is compared with 1,048,576 bytes. Sample state is
 * static and shared by every instance, while each instance owns its Handler. start creates a
 * Handler with no arguments, so it must run on a thread with a Looper.
 */
package app.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.Locale;

import logging.Logger2;

public class TrafficMonitor {
    public static final String logTag = "TRAFFIC";
    public static final int checkIntervalMs = 60000;  // 1 min

    public static final long warnThresholdBytes = 1024 * 1024;  // 1Mbytes
    public static long lastRxBytes = 0;
    public static long [] rxSamples = {0, 0, 0};
    public static int sampleIndex = 0;
    public static Context appContext = null;

    public Handler handler = null;
    public static long lastSampleTime = 0;

    @TargetApi(Build.VERSION_CODES.FROYO)
    @SuppressLint("NewApi")
    public TrafficMonitor() {
        // Sets the baseline so the first delta counts from construction.
        lastRxBytes = TrafficStats.getMobileRxBytes();
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @SuppressLint("NewApi")
    public static void sampleTraffic(){
        long currentRx = TrafficStats.getMobileRxBytes();
        lastSampleTime = System.currentTimeMillis();
        // Returns before touching the ring, but lastSampleTime has already advanced, so
        // restartIfStale still sees the sampler as alive.
        if(currentRx == TrafficStats.UNSUPPORTED) {
            return;
        }

        long diff = currentRx - lastRxBytes;
        // Caps each delta at the threshold plus 10. For example, samples of 2 MB, 0 and 0 become
        // 1048586, 0, 0, averaging 349528, so no warning is shown. It takes three heavy intervals
        // in a row to reach the threshold.
        rxSamples[sampleIndex] = diff > warnThresholdBytes ? warnThresholdBytes + 10 : diff;
        sampleIndex = (sampleIndex + 1)  % rxSamples.length;
        lastRxBytes = currentRx;
        long sum = 0;
        long average = 0;
        for(long n : rxSamples) {
            sum += n;
        }
        average = sum / rxSamples.length;
        Logger2.info(logTag, String.format(Locale.US, "Rx-%d avg-%d diff-%d", currentRx, average, diff));

        // Nothing is shown until setContext has supplied a Context. The Toast appears on the
        // Handler's thread.
        if(average >= warnThresholdBytes && appContext != null) {
            Toast.makeText(appContext, "\uacbd\uace0: \uacfc\ub3c4\ud55c \ubb34\uc120 \ub370\uc774\ud130(3G/LTE)\ub97c \uc0ac\uc6a9\ud558\uace0 \uacc4\uc2ed\ub2c8\ub2e4. \ubb34\ud55c \uc694\uae08\uc81c\uac00 \uc544\ub2c8\uba74 \uacfc\ub3c4\ud55c \uc694\uae08\uc774 \ub098\uc62c \uc218 \uc788\uc73c\ubbc0\ub85c \ub879\uc778 \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reschedules itself only while handler is set, so stop ends the chain.
     */
    public Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if(handler != null) {
                sampleTraffic();
                scheduleNextSample();
            }
        }
    };

    public void scheduleNextSample() {
        if(handler != null) {
            handler.postDelayed(sampler, checkIntervalMs);
        }
    }

    /**
     * If no sample ran for two minutes, twice the interval, it drops any pending post and
     * schedules a fresh one. It does nothing when stopped.
     */
    public void restartIfStale() {
        long currentms = System.currentTimeMillis();
        if( currentms - lastSampleTime  >= 1000 * 60 * 2) {
            if(handler != null) {
                handler.removeCallbacks(sampler);
            }
            scheduleNextSample();
        }
    }

    /**
     * Resetting lastSampleTime keeps restartIfStale from firing at once. The first sample comes
     * one interval later.
     */
    public void start() {
        handler = new Handler();
        lastSampleTime = System.currentTimeMillis();
        scheduleNextSample();
    }

    /**
     * Removing the pending post before clearing the handler stops a queued sample from running.
     */
    public void stop() {
        if(handler != null) {
            handler.removeCallbacks(sampler);
            handler = null;
        }
    }

    public void cleanup() {

    }
    public void setContext(Context context) {
        appContext = context;
    }

}
