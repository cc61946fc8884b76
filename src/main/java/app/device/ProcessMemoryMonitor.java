/*
 * Logs the memory use of a named process, either once or on a timer. logProcessMemory finds a
 * process by name and logs PSS, private dirty and shared dirty sizes in megabytes, with an
 * optional Toast. startMonitoring resolves targetProcessName to a pid once and stores the Context.
 * It then runs a Timer that calls memoryTask, which logs the same sizes in kilobytes through
 * logMemoryInfo. stopMonitoring cancels the timer and drops the Context. Calling startMonitoring
 * again is what refreshes the pid.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

public class ProcessMemoryMonitor {
    public Timer timer = null;
    public Context context = null;
    public String targetProcessName = "com.nhn.android.search";
    /**
     * Set by startMonitoring; 0 when no running process matched.
     */
    public int pid = 0;
    /**
     * Returns the pid of the first running process whose name matches, or 0 when none does.
     */
    static public  int findProcessPid(Context context, String processName)
    {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for( ActivityManager.RunningAppProcessInfo process : processes) {
            if(process.processName.equals(processName)) {
                Logger2.verbose("TEST", "processName : "+process.processName+", pid : "+process.pid);
                return process.pid;
            }
        }
        return 0;
    }

    public static void logProcessMemory(Context context, String packageName, boolean showToast) {
        // Returns at once for a null or empty name.
        if(TextUtils.isEmpty(packageName)) return;

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        List<Integer> pids = new ArrayList<Integer>();
        for( ActivityManager.RunningAppProcessInfo process : processes) {
            if(TextUtils.isEmpty(process.processName)) continue;
            if(process.processName.equals(packageName)) {
                Logger2.verbose("ProcessMemoryInfo", "processName : "+process.processName+", pid : "+process.pid);
                pids.add(Integer.valueOf(process.pid));
                // Stops at the first match, so pids never holds more than one entry.
                break;
            }
        }

        if(pids.size() > 0) {
            int[] pidArray = new int[pids.size()];
            for(int i = 0; i < pids.size(); i++) {
                pidArray[i] = pids.get(i);
            }
            Debug.MemoryInfo[] memories = am.getProcessMemoryInfo(pidArray);
            if(memories!= null) {
                String message = "";
                for (int i = 0; i < memories.length; i++) {

                    // Sizes arrive in KB and are divided by 1024.0. For example, a PSS of 51200
                    // prints as "Pss=50.00MB".
                    message += String.format(Locale.US,
                            "PackageName = %s\nMemory: Pss=%.2fMB, Private=%.2fMB, Shared=%.2fMB",
                            packageName,
                            memories[i].getTotalPss() / 1024.0,
                            memories[i].getTotalPrivateDirty() / 1024.0,
                            memories[i].getTotalSharedDirty() / 1024.0
                    );
                }

                Logger2.debug("ProcessMemoryInfo", message);
                // The Toast needs a thread with a Looper.
                if (showToast) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queries whichever pid startMonitoring last stored.
     */
    public Debug.MemoryInfo[] getProcessMemoryInfo2(Context context)
    {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});
        return memInfo;
    }

    public final TimerTask memoryTask = new TimerTask() {
        @Override
        public void run() {
            // Copies the field into a local first, so a stopMonitoring that clears it after the
            // check cannot pass null to logMemoryInfo.
            Context current = context;
            if (current != null) logMemoryInfo(current);
        }
    };

    public void logMemoryInfo(Context context) {
        Debug.MemoryInfo[] meminfo = getProcessMemoryInfo2(context);
        if(meminfo != null) {
            Logger2.info("ProcessMemoryInfo", "---------------------MEMORY------------------------");
            // Only the first entry is logged, since a single pid was queried.
            Logger2.debug("ProcessMemoryInfo", String.format(Locale.US, "Private : %d KB", meminfo[0].getTotalPrivateDirty()));
            Logger2.debug("ProcessMemoryInfo", String.format(Locale.US, "PSS : %d KB", meminfo[0].getTotalPss()));
            Logger2.debug("ProcessMemoryInfo", String.format(Locale.US, "Shared : %d KB", meminfo[0].getTotalSharedDirty()));
        }
    }

    /**
     * Stopping first keeps a repeated start from leaving an older timer running. A fresh wrapper
     * TimerTask is created on each start because a TimerTask can be scheduled only once, while
     * memoryTask is reused. The first run is immediate. The Timer runs on its own thread, and a
     * period of 0 or less makes scheduleAtFixedRate throw.
     */
    public void startMonitoring(Context context, int timerMilliseconds) {
        stopMonitoring();
        pid = findProcessPid(context, targetProcessName);
        this.context = context;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                memoryTask.run();
            }
        }, 0, timerMilliseconds);
    }

    /**
     * The Context is cleared only when a timer existed.
     */
    public void stopMonitoring() {
        if(timer != null)  {
            timer.cancel();
            timer = null;
            context = null;
        }
    }

    /**
     * Takes effect on the next startMonitoring, where the pid is looked up.
     */
    public void setTargetProcessName(String name) {
        targetProcessName = name;
    }

}
