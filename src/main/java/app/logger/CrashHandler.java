package app.logger;

import android.app.Application;
import android.util.Log;

import com.navercorp.nelo2.android.CrashReportMode;

import app.util.DebugLog;

/**
 * The NELO2 client's uncaught-exception handler, started by NeloClient.startCrashHandler. Unless
 * the mode is NONE or the report filter holds it back, a crash is sent at once through the
 * instance's transport (waiting at most three seconds); the crash then goes on to the handler that
 * was the default before. This client has no crash dialog of its own, so DIALOG sends like SLIENT.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "[NELO2] CrashHandler";

    private final CrashReportMode mode;
    private final String instanceName;
    private final boolean debug;
    private final Thread.UncaughtExceptionHandler previousHandler;
    private NeloReportFilter reportFilter;

    public CrashHandler(Application application, CrashReportMode mode, String instanceName, boolean debug) {
        this.mode = mode;
        this.instanceName = instanceName;
        this.debug = debug;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Gives the default back to the earlier handler, only while this one is still the default.
     */
    public boolean unregister() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            return false;
        }
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        return true;
    }

    public void setReportFilter(NeloReportFilter filter) {
        this.reportFilter = filter;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        try {
            if (mode != CrashReportMode.NONE && (reportFilter == null || reportFilter.shouldReport(ex))
                    && NeloClient.isInitializedFor(instanceName)) {
                DebugLog.log(debug, TAG, "[uncaughtException] sending crash : " + ex);
                final NeloLogger logger = NeloClient.getInstanceFor(instanceName);
                Thread sender = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        logger.sendFatalThrowable(ex, ex.getClass().getName(), null, null, Boolean.TRUE);
                    }
                });
                sender.start();
                sender.join(3000);
            }
        } catch (Exception e) {
            Log.e(TAG, "[uncaughtException] error occur : " + e.getMessage());
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, ex);
            }
        }
    }
}
