/*
 * Provides a process-wide static front end over a registry of named NeloLogger objects. Logging,
 * event, metadata, dump and settings calls are routed to the logger registered under a name, and
 * the variants without an instance argument address the "NELO_Default" key. Settings written
 * before a logger exists are kept in per-name override maps on the singleton and copied into the
 * logger when initNeloNamed or initNeloInstance builds it. While a logger exists, setters write
 * through to it and getters read from it first. Initialization runs under a lock and also creates
 * one shared event queue, one sender thread and a single crash handler for the whole process.
 * resetAll clears the registry, the overrides and the crash handler so that init can run again.
 */
package app.logger;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloEvent;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import config.NeloConfigProvider;
import util.StringUtils;
import androidx.annotation.Nullable;

/**
 * Static and instance fields both act as process-wide state. Static methods reach the instance
 * maps and the lock through getInstance(), which returns the eagerly built INSTANCE. A NeloClient
 * created with new would have its own maps but would share the static registry, queue and crash
 * handler.
 */
public class NeloClient {
    public static final String LOG_TAG = "[NELO2] NeloLog";
    public static final NeloClient INSTANCE = new NeloClient();
    /**
     * Process-wide crash handler. startCrashHandler assigns it only while it is null, and
     * stopCrashHandler clears it only after unregister succeeds, so this field holds at most one
     * handler at a time.
     */
    public static CrashHandler crashHandler = null;
    /**
     * Built lazily by getConfig and replaceable by setConfig. Once non-null it is reused as it is,
     * so a config built while application was still null keeps its null provider until setConfig
     * replaces it.
     */
    public static NeloConfiguration config = null;
    /**
     * Overwritten by every init call from the Application passed in. getFallbackLogDirectory
     * checks appContext, so that method returns null before any init.
     */
    public static Application application = null;
    public static Context appContext = null;
    /**
     * Written by setDefaultInstanceName and restored by resetAll. Only getDefaultInstanceName
     * reads it; the default-instance methods below pass the literal "NELO_Default" key instead.
     */
    public static String defaultInstanceName = "NELO_Default";
    /**
     * Registry of loggers by instance name. It starts null and is created by getInstances, so the
     * code reads it through that accessor rather than through the field.
     */
    public static HashMap<String, NeloLogger> instances = null;
    public static String installId = "";
    /**
     * One queue and one sender thread serve every instance. The first init of any name creates
     * them with that name's debug flag. Later inits and resetAll leave both objects in place;
     * resetAll only drains the queue.
     */
    public static LogQueue eventQueue;
    public static LogSendThread eventSender;
    /**
     * Held by initNeloNamed and initNeloInstance for their whole body, so two inits cannot build
     * or replace a registry entry at the same time. No other method takes this lock.
     */
    public final Lock lock = new ReentrantLock();
    /**
     * Per-name overrides, keyed like the registry. The set*Of methods always record a value here,
     * and init reads these maps through getValueOrDefault, so a value set before a logger exists
     * is applied when the logger is created.
     */
    public HashMap<String, Boolean> neloEnabled = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> debugEnabled = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatMainEnabled = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatRadioEnabled = new HashMap<String, Boolean>();
    public HashMap<String, Boolean> logcatEventsEnabled = new HashMap<String, Boolean>();
    public HashMap<String, NeloSessionMode> sessionModes = new HashMap<String, NeloSessionMode>();
    public HashMap<String, Nelo2LogLevel> logLevelFilters = new HashMap<String, Nelo2LogLevel>();
    public HashMap<String, NeloSendMode> sendModes = new HashMap<String, NeloSendMode>();
    /**
     * Null means no mode has been chosen yet. getCrashModeOf then reports
     * NeloConstants.DEFAULT_REPORT_MODE, and initNeloInstance fills this field from the config.
     */
    public CrashReportMode crashReportMode = null;
    /**
     * Queue size limits per name. An absent entry means 1048576 (1024 * 1024) everywhere in this
     * class.
     */
    public HashMap<String, Integer> maxFileSizes = new HashMap<String, Integer>();

    /**
     * Returns installId only when StringUtils.isNotEmpty accepts it. Otherwise it logs an error
     * and returns an empty string.
     */
    public static String getInstallId() {
        if (StringUtils.isNotEmpty(installId)) {
            return installId;
        } else {
            Log.e(LOG_TAG, "[NeloLog] neloInstallID is null. It need to NeloLog.init(). ");
            return "";
        }
    }
    public static void setDefaultInstanceName(String instanceName) {
        defaultInstanceName = instanceName;
    }

    /**
     * Builds the configuration on the first call through createConfig and caches it in config.
     * When application is still null this method only logs, and the result has a null provider.
     */
    public static NeloConfiguration getConfig() {
        if (config == null) {
            if (application == null) {
                Log.i(LOG_TAG, "[NeloLog] getConfig : empty nelo2Configuration");
            }

            config = createConfig(application);
        }
        return config;
    }

    public static void setConfig(NeloConfiguration nelo2Configuration) {
        config = nelo2Configuration;
    }

    /**
     * Reads the NeloConfigProvider annotation from the Application's runtime class. getAnnotation
     * yields null when the class carries no such annotation, which gives the same
     * NeloConfiguration(null) as a null application.
     */
    public static NeloConfiguration createConfig(Application application) {
        NeloConfiguration nelo2Configuration = null;
        if (application != null) {
            NeloConfigProvider neloConfigProvider = application.getClass().getAnnotation(NeloConfigProvider.class);
            nelo2Configuration = new NeloConfiguration(neloConfigProvider);
        } else {
            nelo2Configuration = new NeloConfiguration(null);
        }
        return nelo2Configuration;
    }

    /**
     * Returns the external files directory plus "/nelo", and only when the app holds
     * WRITE_EXTERNAL_STORAGE. It returns null before init (appContext is null), when there is no
     * PackageManager, or when the permission is not granted. getLogDirectoryOf uses it as the last
     * resort.
     */
    @Nullable
    public static String getFallbackLogDirectory() {
        if (appContext == null) {
            return null;
        }

        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager != null && packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            final File externalFilesDir = appContext.getExternalFilesDir(null);
            return externalFilesDir.getPath() + File.separator + "nelo";
        } else {
            return null;
        }
    }

    /**
     * Optionally sends, then deletes, leftover .nelolog files in the default log directory that no
     * registered logger is still writing. Returns true only if every such file was removed. Files
     * are matched by absolute path against each live logger's queue file. Example: a.nelolog
     * belongs to a live queue and b.nelolog is orphaned; only b is sent and deleted.
     */
    public static boolean clearSavedLogFiles(boolean sendExistedLog) {
        boolean isClear = true;
        HashMap<String, NeloLogger> instances = getInstances();
        List<String> instanceLogFiles = new ArrayList<String>();

        try {
            String logDirectory = getDefaultLogDirectory();
            // When no directory is resolved there is nothing to clean, so the method reports false
            // rather than true.
            if (logDirectory == null) {
                return false;
            }

            File topDir = new File(logDirectory);
            // listFiles returns null when the path is not a readable directory. The loop below
            // then throws, and the outer catch turns that into false.
            File[] logFiles = topDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".nelolog");
                }
            });

            // Collects the queue files of live loggers so the loop below leaves them in place. A
            // logger without a queue protects no file.
            for (Map.Entry<String, NeloLogger> entry : instances.entrySet()) {
                String instanceName = entry.getKey();
                NeloLogger neloLogger = entry.getValue();
                if (neloLogger.getLogQueue() != null) {
                    instanceLogFiles.add(neloLogger.getLogQueue().getFilePath());
                }
            }

            for (File logFile : logFiles) {
                try {
                    String logFilePath = logFile.getAbsolutePath();
                    if (!instanceLogFiles.contains(logFilePath)) {
                        boolean delete = true;
                        // With sendExistedLog set, the file's contents go through a FileHandler
                        // and its queue is flushed before the file is deleted.
                        if (sendExistedLog) {
                            FileHandler sendFileHandler = new FileHandler(logFilePath);
                            sendFileHandler.sendExistingLogs();
                            sendFileHandler.flushQueue();
                            delete = logFile.delete();
                        } else {
                            delete = logFile.delete();
                        }

                        if (!delete) {
                            Log.w(LOG_TAG, "[NELOLOG] Delete Old File Failed : " + logFilePath);
                        }
                        // isClear is ANDed, so one failed delete makes the whole call false while
                        // later files are still processed.
                        isClear = isClear && delete;
                    }
                } catch (Exception e) {
                    // An exception on one file is logged and the loop continues; the finally block
                    // below still tries to delete that file.
                    Log.w(LOG_TAG, "[NELOLOG] clearSavedNeloLogFile error occur delete file : " + e.getMessage());
                } finally {
                    try {
                        // Runs after both success and failure: any orphan that still exists is
                        // deleted once more and the result is folded into isClear. A file whose
                        // send threw but which is deleted here therefore still counts as cleared.
                        if (!instanceLogFiles.contains(logFile.getAbsolutePath()) && logFile.exists()) {
                            isClear = logFile.delete() && isClear;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            isClear = false;
            Log.w(LOG_TAG, "[NELOLOG] clearSavedNeloLogFile error occur : " + e.getMessage());
        }

        return isClear;
    }

    public static String getDefaultInstanceName() {
        return defaultInstanceName;
    }

    /**
     * Creates the registry on first use and returns the same map afterwards. Callers such as init
     * change the map directly.
     */
    public static HashMap<String, NeloLogger> getInstances() {
        if (instances == null) {
            instances = new HashMap<String, NeloLogger>();
        }
        return instances;
    }

    public static NeloClient getInstance() {
        return INSTANCE;
    }

    public static LogQueue getEventQueue() {
        return eventQueue;
    }

    public static LogSendThread getEventSender() {
        return eventSender;
    }

    /**
     * Throws IllegalStateException while no handler is held, that is, before the first successful
     * startCrashHandler or after stopCrashHandler has cleared it.
     */
    public static CrashHandler getCrashHandler() {
        if (crashHandler == null) {
            throw new IllegalStateException("Cannot access crashHandler before NELO2#init");
        }

        return crashHandler;
    }
    /**
     * Changing the mode restarts the crash handler with the new mode for "NELO_Default", using the
     * Application stored by the last init.
     */
    public static void setCrashReportMode(CrashReportMode crashReportMode) {
        NeloClient.getInstance().restartCrashHandler(crashReportMode);
    }

    public static CrashReportMode getCrashReportMode() {
        return NeloClient.getInstance().getCrashModeOf();
    }

    /**
     * The stored mode wins; with none stored, the constant default applies, for instance right
     * after resetAll.
     */
    public final CrashReportMode getCrashModeOf() {
        CrashReportMode mode = crashReportMode;
        if (mode != null) {
            return mode;
        }
        return NeloConstants.DEFAULT_REPORT_MODE;
    }

    @Nullable
    public static String getDefaultLogDirectory() {
        return getLogDirectoryOf("NELO_Default");
    }

    /**
     * A registered logger supplies its own files directory. An unregistered name gets the device
     * data directory from Environment, and isInitializedFor logs an error along the way. Only an
     * exception, such as one from getFilesDirPath, falls through to getFallbackLogDirectory, which
     * may return null.
     */
    @Nullable
    public static String getLogDirectoryOf(String instance) {
        try {
            return isInitializedFor(instance) ? getInstanceFor(instance).getFilesDirPath() : Environment.getDataDirectory().getAbsolutePath();
        } catch(Exception e) {
            return getFallbackLogDirectory();
        }
    }

    /**
     * Configuration-driven init of "NELO_Default"; its settings come from the Application's
     * NeloConfigProvider annotation.
     */
    public static boolean initNeloDefault(Application application) {
        return NeloClient.getInstance().initNeloInstance(application);
    }

    /**
     * Replaces the shared static queue. Init builds a new queue only while this field is null, so
     * a queue set here before init is the one that init uses.
     */
    public void setEventQueueInstance(LogQueue eventQueue) {
        NeloClient.eventQueue = eventQueue;
    }

    /**
     * Initializes "NELO_Default" from explicit arguments with an empty log type, without the
     * configuration annotation that initNeloDefault uses.
     */
    public static boolean initNeloNamedStatic(Application application, String projectName, NeloProtocolFactory protocolFactory, String projectVersion, String logSource) {
        return NeloClient.getInstance().initNeloNamed("NELO_Default", application, projectName, protocolFactory, projectVersion, logSource, "");
    }

    /**
     * Passes an empty log type; the seven-argument overload takes the log type explicitly.
     */
    public static boolean initNeloFor(String instance, Application application, String projectName, NeloProtocolFactory protocolFactory, String projectVersion, String logSource) {
        return NeloClient.getInstance().initNeloNamed(instance, application, projectName, protocolFactory, projectVersion, logSource, "");
    }

    public static boolean initNeloFor(String instance, Application application, String projectName, NeloProtocolFactory protocolFactory, String projectVersion, String logSource, String logType) {
        return NeloClient.getInstance().initNeloNamed(instance, application, projectName, protocolFactory, projectVersion, logSource, logType);
    }

    /**
     * Creates or reuses the logger for instance, fills its settings from the override maps or the
     * NeloConstants defaults, and initializes it with the given project data. A ready logger that
     * is already registered is reused and is still re-initialized with the new arguments. Returns
     * false if any step throws; the lock is released in every case.
     */
    public final boolean initNeloNamed(String instance, Application application, String projectName, NeloProtocolFactory protocolFactory, String projectVersion, String logSource, String logType) {
        this.lock.lock();

        try {
            NeloLogger nelo2Logger = getInstances().get(instance);
            // A logger that exists but is not ready is discarded and replaced.
            if (nelo2Logger != null && nelo2Logger.isReady()) {
                    Log.w(LOG_TAG, "[NeloLog] Already NeloLog inited");
            } else {
                getInstances().remove(instance);
                nelo2Logger = new NeloLogger();
                // The old entry is already removed, so isDebugFor reads the stored override or the
                // default. setDebugFor, called after registration, pushes that value into the new
                // logger and records it.
                boolean debug = isDebugFor(instance);
                getInstances().put(instance, nelo2Logger);
                setDebugFor(instance, debug);
            }

            // The static application and appContext are overwritten by every init, whichever name
            // it is for.
            this.application = application;
            appContext = application.getApplicationContext();
            // Whichever init runs first creates the shared queue and sender. Their log switch
            // follows that instance's debug flag, and later inits do not update it.
            if (eventQueue == null) {
                eventQueue = new LogQueue();
                eventQueue.setLogEnabled(isDebugFor(instance));
            }

            if (eventSender == null) {
                eventSender = new LogSendThread(eventQueue);
                eventSender.setLogEnabled(isDebugFor(instance));
                // The sender thread is started here only while eventSender is null. resetAll keeps
                // the field set, so later inits skip this block.
                eventSender.start();
            }

            // Crash handling uses the process-wide mode from getCrashReportMode. startCrashHandler
            // does nothing while a handler exists, so the instance name of the first init that
            // starts the handler stays attached to it.
            startCrashHandler(this.application, getCrashReportMode(), instance);
            // Each setting uses the override stored for this name and otherwise the NeloConstants
            // default. All settings are applied before initWithType runs.
            nelo2Logger.setDebug(this.getValueOrDefault(this.debugEnabled, instance, NeloConstants.DEFAULT_DEBUG));
            nelo2Logger.setNelo2Enabled(this.getValueOrDefault(this.neloEnabled, instance, NeloConstants.DEFAULT_NELO_ENABLED));
            nelo2Logger.setSessionMode(this.getValueOrDefault(this.sessionModes, instance, NeloConstants.DEFAULT_SESSION_MODE));
            nelo2Logger.setNeloSendMode(this.getValueOrDefault(this.sendModes, instance, NeloConstants.DEFAULT_SEND_MODE));
            // The queue limit defaults to 1048576, which is 1024 * 1024.
            nelo2Logger.setQueueMaxSize(this.getValueOrDefault(this.maxFileSizes, instance, 1048576));
            nelo2Logger.setLogLevel(this.getValueOrDefault(this.logLevelFilters, instance, NeloConstants.DEFAULT_LOG_LEVEL));
            nelo2Logger.setLogcatMainEnabled(this.getValueOrDefault(this.logcatMainEnabled, instance, NeloConstants.DEFAULT_LOGCAT_ENABLED));
            nelo2Logger.setLogcatRadioEnabled(this.getValueOrDefault(this.logcatRadioEnabled, instance, NeloConstants.DEFAULT_LOGCAT_ENABLED));
            nelo2Logger.setLogcatEventsEnabled(this.getValueOrDefault(this.logcatEventsEnabled, instance, NeloConstants.DEFAULT_LOGCAT_ENABLED));
            nelo2Logger.initWithType(instance, application, projectName, protocolFactory, projectVersion, logSource, logType);
            // After initWithType, the log type and log source are read back from the registered
            // logger through getLogTypeFor and getLogSourceFor and set on it again.
            nelo2Logger.setLogType(getLogTypeFor(instance));
            nelo2Logger.setLogSource(getLogSourceFor(instance));
        } catch (Exception e) {
            // Any failure, including a null application at getApplicationContext, returns false.
            // The partly set up logger stays registered.
            Log.e(LOG_TAG, "[Init] error occur : " + e.getMessage());
            return false;
        } finally {
            this.lock.unlock();
        }

        return true;
    }

    /**
     * Same as initNeloNamedStatic, except that logType is passed through.
     */
    public static boolean initNelo(Application application, String projectName, NeloProtocolFactory protocolFactory, String projectVersion, String logSource, String logType) {
            return NeloClient.getInstance().initNeloNamed("NELO_Default", application, projectName, protocolFactory, projectVersion, logSource, logType);
    }

    /**
     * Configuration-based counterpart of initNeloNamed for "NELO_Default". Defaults come from
     * NeloConfiguration instead of NeloConstants, and the crash mode is resolved and stored before
     * the shared queue is built.
     */
    public final boolean initNeloInstance(Application application) {
        this.lock.lock();

        try {
            NeloLogger nelo2Logger = getInstances().get("NELO_Default");
            if (nelo2Logger != null && nelo2Logger.isReady()) {
                Log.w(LOG_TAG, "[NeloLog] Already NeloLog inited");
            } else {
                getInstances().remove("NELO_Default");
                nelo2Logger = new NeloLogger();
                boolean debug = isDebugFor("NELO_Default");
                getInstances().put("NELO_Default", nelo2Logger);
                setDebugFor("NELO_Default", debug);
            }

            this.application = application;
            appContext = application.getApplicationContext();
            // The config is built here only if no earlier getConfig or setConfig produced one. An
            // existing config is kept even if it was created without an Application.
            config = getConfig();
            // An explicitly chosen crash mode wins over the configured one. The result is stored
            // so that getCrashReportMode and later restarts use it.
            CrashReportMode tmpMode = crashReportMode;
            if (crashReportMode == null) {
                tmpMode = config.getMode();
            }

            crashReportMode = tmpMode;
            startCrashHandler(application, tmpMode, "NELO_Default");
            // Here the log switch of the queue and sender follows isDebug(), the "NELO_Default"
            // flag, which the block above may have just set.
            if (eventQueue == null) {
                eventQueue = new LogQueue();
                eventQueue.setLogEnabled(isDebug());
            }

            if (eventSender == null) {
                eventSender = new LogSendThread(eventQueue);
                eventSender.setLogEnabled(isDebug());
                eventSender.start();
            }

            // Overrides win, then the configuration. Only the enabled flag and the queue size
            // still fall back to fixed defaults.
            nelo2Logger.setDebug(this.getValueOrDefault(this.debugEnabled, "NELO_Default", config.isDebug()));
            nelo2Logger.setNelo2Enabled(this.getValueOrDefault(this.neloEnabled, "NELO_Default", NeloConstants.DEFAULT_NELO_ENABLED));
            // The default session mode comes from the configuration's send-init-log setting.
            nelo2Logger.setSessionMode(this.getValueOrDefault(this.sessionModes, "NELO_Default", config.getSendInitLog()));
            nelo2Logger.setNeloSendMode(this.getValueOrDefault(this.sendModes, "NELO_Default", config.getSendMode()));
            nelo2Logger.setQueueMaxSize(this.getValueOrDefault(this.maxFileSizes, "NELO_Default", 1048576));
            nelo2Logger.setLogLevel(this.getValueOrDefault(this.logLevelFilters, "NELO_Default", config.getLogLevel()));
            nelo2Logger.setLogcatMainEnabled(this.getValueOrDefault(this.logcatMainEnabled, "NELO_Default", config.isEnableSendLogCatMain()));
            nelo2Logger.setLogcatRadioEnabled(this.getValueOrDefault(this.logcatRadioEnabled, "NELO_Default", config.isEnableSendLogCatRadio()));
            nelo2Logger.setLogcatEventsEnabled(this.getValueOrDefault(this.logcatEventsEnabled, "NELO_Default", config.isEnableSendLogCatEvents()));
            // Unlike initWithType, this init also receives the collector URL from the
            // configuration.
            nelo2Logger.init("NELO_Default", application, config.getCollectorUrl(), config.getProtocolFactory(), config.getProjectName(), config.getProjectVersion());
            nelo2Logger.setLogType(config.getLogType());
            nelo2Logger.setLogSource(config.getLogSource());
        } catch (Exception e) {
            Log.e(LOG_TAG, "[Init] : " + e.getMessage());
            return false;
        } finally {
            this.lock.unlock();
        }

        return true;
    }

    /**
     * Creates the process-wide handler only when none is held here and the thread's default
     * uncaught handler is not already a CrashHandler. Returns true only when it built one. The
     * handler receives the current debug flag of instanceName.
     */
    public boolean startCrashHandler(Application application, CrashReportMode mode, String instanceName) {
        if (crashHandler != null) {
            Log.w(LOG_TAG, "[startCrashHandler] crashHandler already inited.");
            return false;
        }

        if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            return false;
        }
        crashHandler = new CrashHandler(application, mode, instanceName, isDebugFor(instanceName));
        return true;
    }

    /**
     * Clears crashHandler only if it is still the thread's default handler and unregister
     * succeeds. If another handler has since been installed, the held one is kept and false is
     * returned.
     */
    public final boolean stopCrashHandler() {
        if (crashHandler == null) {
            return false;
        }

        if (!(crashHandler == Thread.getDefaultUncaughtExceptionHandler())) {
            return false;
        }

        if (!crashHandler.unregister()) {
            return false;
        }

        crashHandler = null;
        return true;
    }

    public static void reset() {
        NeloClient.getInstance().resetAll();
    }

    /**
     * Clears the overrides and the crash mode, flushes each logger's queue (a failing flush is
     * printed and skipped), empties the registry and stops the crash handler. The shared queue is
     * drained, but the queue, the sender thread, the config and the Application references remain
     * for the next init.
     */
    public final void resetAll() {
        this.neloEnabled.clear();
        this.debugEnabled.clear();
        this.logcatMainEnabled.clear();
        this.logcatRadioEnabled.clear();
        this.logcatEventsEnabled.clear();
        this.sessionModes.clear();
        this.logLevelFilters.clear();
        this.sendModes.clear();
        this.crashReportMode = null;
        this.maxFileSizes.clear();
        this.defaultInstanceName = "NELO_Default";

        // Flushing comes before clearing because afterwards the loggers can no longer be reached
        // through the registry.
        for(NeloLogger nlogger : getInstances().values()) {
            try {
                nlogger.getLogQueue().flushQueue();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        getInstances().clear();
        // stopCrashHandler may return false, for example when another default handler is
        // installed. The held handler then survives the reset and makes startCrashHandler return
        // early on the next init.
        stopCrashHandler();
        // Events still waiting in the shared queue are discarded, not sent.
        while(this.eventQueue != null && this.eventQueue.poll() != null) {
            // each queued event is dropped
        }

    }

    public static void flushLogs() {
        flushLogsFor("NELO_Default");
    }

    /**
     * An unregistered name is ignored after isInitializedFor logs an error.
     */
    public static void flushLogsFor(String instance) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.flush();
    }

    /**
     * Sends every queued shared event through the default instance's transport on the calling
     * thread. The method is synchronized on the singleton, which is separate from lock. If the
     * default instance is unregistered or not ready, the error is logged and the queue is left as
     * it is. An error while sending loses the event already polled and leaves the rest queued.
     */
    public final synchronized void flushEventQueue() {
        try {
            NeloLogger nelo2Logger = getDefaultInstance();
            if (nelo2Logger != null) {
                if (!nelo2Logger.isReady()) {
                    throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
                }

                for (NeloEvent event = eventQueue.poll(); event != null; event = eventQueue.poll()) {
                    getDefaultInstance().getTransport().sendEvent(event);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[flushInternal] : " + e.getMessage());
        }
    }

    public static NeloTransport getEventLogger() {
        return getEventLoggerFor("NELO_Default");
    }
    /**
     * Returns the transport of a registered logger, or null when the name has no logger or the
     * lookup throws.
     */
    public static NeloTransport getEventLoggerFor(String instanceName) {
        try {
            if (!isInitializedFor(instanceName)) {
                return null;
            }
            NeloLogger nelo2Logger = getInstanceFor(instanceName);
            return nelo2Logger.getTransport();
        } catch (Exception e) {
            Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
        }
        return null;
    }

    /**
     * Throws RuntimeException through getInstanceFor when "NELO_Default" is not registered; the
     * callers below guard with isInitialized first.
     */
    public static NeloLogger getDefaultLogger() {
        return getInstanceFor("NELO_Default");
    }

    /**
     * Only calls clearCustomMessage on the default logger, which drops the entries that
     * setMetaData added; it calls nothing else on the logger.
     */
    public static void stopLogging() {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.clearCustomMessage();
    }

    public static void stopLoggingFor(String instance) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.clearCustomMessage();
    }

    /**
     * Blocks until the background clear finishes; see clearLogcatBuffers.
     */
    public static boolean clearLogcat() {
        return NeloClient.getInstance().clearLogcatBuffers();
    }

    /**
     * Native dumps default to the log type "Android NDK Dump" and the source "Native".
     */
    public static void sendNativeDump(String projectName, File dumpFile, boolean includeLog, NeloCondition neloCondition) {
        sendDumpFileFor("NELO_Default", projectName, "Android NDK Dump", "Native", dumpFile, includeLog, neloCondition);
    }

    public static void sendNativeDumpPathDefault(String projectName, String dumpFilePath, boolean includeLog, NeloCondition neloCondition) {
        sendNativeDumpPath("NELO_Default", projectName, "Android NDK Dump", "Native", dumpFilePath, includeLog, neloCondition);
    }

    public static void sendNativeDumpFile(String instance, String projectName, String dumpFilePath, boolean includeLog, NeloCondition neloCondition) {
        sendNativeDumpPath(instance, projectName, "Android NDK Dump", "Native", dumpFilePath, includeLog, neloCondition);
    }

    public static void sendNativeDumpFileDefault(String projectName, String logType, String logSource, String dumpFilePath, boolean includeLog, NeloCondition neloCondition) {
        sendNativeDumpPath("NELO_Default", projectName, logType, logSource, dumpFilePath, includeLog, neloCondition);
    }

    /**
     * Checks the path before sending. A missing path or a directory is logged and dropped; only a
     * regular file reaches sendDumpFileFor.
     */
    public static void sendNativeDumpPath(String instance, String projectName, String logType, String logSource, String dumpFilePath, boolean includeLog, NeloCondition neloCondition) {
        File dumpFile = new File(dumpFilePath);
        if (!dumpFile.exists()) {
            Log.e(LOG_TAG, "[NeloLog] NDK Dump file not exist : " + dumpFilePath);
            return;
        }
        if (dumpFile.isFile()) {
            sendDumpFileFor(instance, projectName, logType, logSource, dumpFile, includeLog, neloCondition);
            return;
        }

        Log.e(LOG_TAG, "[NeloLog] NDK Dump file path exist  but it's not a file : " + dumpFilePath);
    }

    public static void sendNativeDumpFor(String instanceName, String projectName, File dumpFile, boolean includeLog, NeloCondition neloCondition) {
        sendDumpFileFor(instanceName, projectName, "Android NDK Dump", "Native", dumpFile, includeLog, neloCondition);
    }

    public static void sendDumpFile(String projectName, String logType, String logSource, File dumpFile, boolean includeLog, NeloCondition neloCondition) {
        sendDumpFileFor("NELO_Default", projectName, logType, logSource, dumpFile, includeLog, neloCondition);
    }

    /**
     * Uses findInstance, so for an unregistered name the dump is dropped silently, without the
     * error log that isInitializedFor would write.
     */
    public static void sendDumpFileFor(String instance, String projectName, String logType, String logSource, File dumpFile, boolean includeLog, NeloCondition neloCondition) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.sendNdkDump(projectName, logType, logSource, dumpFile, includeLog, neloCondition);
        }
    }

    /**
     * The form without arguments sends orphaned files before deleting them.
     */
    public static boolean clearSavedLogFiles() {
        return clearSavedLogFiles(true);
    }

    public static void setLogcatMain(boolean enable) {
        setLogcatMainFor("NELO_Default", enable);
    }

    /**
     * Errors are logged and swallowed. If the live update throws first, the override is not
     * recorded.
     */
    public static void setLogcatMainFor(String instanceName, boolean enable) {
        try {
            NeloClient.getInstance().setLogcatMainOf(instanceName, enable);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
        }
    }

    public static void setLogcatRadio(boolean enabled) {
        setLogcatRadioFor("NELO_Default", enabled);
    }

    public static void setLogcatRadioFor(String instance, boolean enable) {
        try {
            NeloClient.getInstance().setLogcatRadioOf(instance, enable);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
        }
    }

    public static void setLogcatEventsFor(String instance, boolean enable) {
        try {
            NeloClient.getInstance().setLogcatEventsOf(instance, enable);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
        }
    }

    public static void setLogcatEvents(boolean enabled) {
        setLogcatEventsFor("NELO_Default", enabled);
    }

    public static int getMaxFileSize() {
        return getMaxFileSizeFor("NELO_Default");
    }

    /**
     * Falls back to 1048576 when the lookup throws, the same value used when nothing is set.
     */
    public static int getMaxFileSizeFor(String instanceName) {
        try {
            return NeloClient.getInstance().getMaxFileSizeOf(instanceName);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getMaxFileSize > error occur : " + e.getMessage());
            return 1048576;
        }
    }

    public static void setMaxFileSize(int bufferSize) {
        setMaxFileSizeOf("NELO_Default", bufferSize);
    }

    /**
     * The size goes to the live logger's queue limit, if there is one, and is stored for the next
     * init of that name.
     */
    public static void setMaxFileSizeOf(String instance, int maxFileSize) {
        try {
            NeloClient.getInstance().setMaxFileSizeFor(instance, maxFileSize);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setMaxFileSize > error occur : " + e.getMessage());
        }
    }

    /**
     * The event goes through the default logger only when "NELO_Default" is registered. The
     * two-argument form passes a null label.
     */
    public static void sendEvent(String category, String action, String label) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultLogger();
        if (nelo2Logger != null) {
            nelo2Logger.sendEvent(category, action, label);
        }

    }

    public static void sendEvent(String category, String action) {
        sendEvent(category, action, null);
    }

    public static void sendEventFor(String instance, String category, String action) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.sendEvent(category, action, null);

    }

    public static void sendEventFor(String instance, String category, String action, String label) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.sendEvent(category, action, label);
    }

    public static void setLogType(String logType) {
        setLogTypeFor("NELO_Default", logType);
    }

    /**
     * Unlike most setters here, log type and log source are not stored as overrides; with no
     * registered logger the call is ignored.
     */
    public static void setLogTypeFor(String instance, String logType) {
        if (!isInitializedFor(instance)) {
            return;
        }
        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.setLogType(logType);
    }

    /**
     * The key and value go to the default logger through putCustomMessage. Nothing stores them for
     * a later init, so a call made before registration is lost.
     */
    public static void setMetaData(String key, String value) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.putCustomMessage(key, value);
    }

    public static void setMetaDataFor(String instance, String key, String value) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.putCustomMessage(key, value);
    }

    public static void setLogSource(String logSource) {
        setLogSourceFor("NELO_Default", logSource);
    }

    public static void setLogSourceFor(String instance, String logSource) {
        if (!isInitializedFor(instance)) {
            return;
        }
        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.setLogSource(logSource);
    }

    /**
     * Like setMetaData, this is ignored while the name has no registered logger.
     */
    public static void setUserId(String userId) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.setUserId(userId);
    }

    public static void setUserIdFor(String instance, String userId) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.setUserId(userId);
    }

    public static void removeCustomMessage(String key) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.removeCustomMessage(key);
    }

    public static void removeCustomMessageFor(String instance, String key) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.removeCustomMessage(key);
    }

    public static String getLogSource() {
        return getLogSourceFor("NELO_Default");
    }

    /**
     * Returns an empty string, not null, for an unregistered name.
     */
    public static String getLogSourceFor(String instance) {
        if (!isInitializedFor(instance)) {
            return "";
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        return nelo2Logger.getLogSource();
    }

    public static String getLogType() {
        return getLogTypeFor("NELO_Default");
    }

    public static String getLogTypeFor(String instance) {
        if (!isInitializedFor(instance)) {
            return "";
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        return nelo2Logger.getLogType();
    }

    /**
     * Resolution order: the live logger, then the stored override, then
     * NeloConstants.DEFAULT_SEND_MODE.
     */
    public static NeloSendMode getSendModeFor(String instance) {
        try {
            return NeloClient.getInstance().getSendModeOf(instance, NeloConstants.DEFAULT_SEND_MODE);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getNeloSendMode > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    /**
     * When an exception occurs, the constant default is returned, not defaultValue.
     */
    public static NeloSendMode getSendModeFor(String instance, NeloSendMode defaultValue) {
        try {
            return NeloClient.getInstance().getSendModeOf(instance, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getNeloSendMode > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SEND_MODE;
        }
    }

    public static NeloSendMode getSendMode() {
        return getSendModeFor("NELO_Default");
    }

    /**
     * The value is the logger's getQueueCount widened to long. It is 0 when the name is absent or
     * its logger is not ready.
     */
    public static long getPendingFileSizeFor(String instanceName) {
        long pendingLogCount = 0;
        NeloLogger nelo2Logger = findInstance(instanceName);
        if (nelo2Logger != null && nelo2Logger.isReady()) {
            pendingLogCount = pendingLogCount + (long) nelo2Logger.getQueueCount();
        }
        return pendingLogCount;
    }

    public static long getPendingFileSize() {
        return getPendingFileSizeFor("NELO_Default");
    }

    /**
     * Sums getQueueCount over ready loggers only. Example: ready loggers holding 3 and 5 entries
     * plus one logger that is not ready give 8.
     */
    public static long getTotalPendingSize() {
        long pendingLogCount = 0;
        for (Map.Entry<String, NeloLogger> entry : getInstances().entrySet()) {
            String instance = entry.getKey();
            NeloLogger item = entry.getValue();
            if (item != null && item.isReady()) {
                pendingLogCount = pendingLogCount + (long) item.getQueueCount();
            }
        }
        return pendingLogCount;
    }

    public static void setSendMode(NeloSendMode neloSendMode) {
        setSendModeFor("NELO_Default", neloSendMode);
    }

    public static void setSendModeFor(String instance, NeloSendMode sendMode) {
        try {
            NeloClient.getInstance().setSendModeOf(instance, sendMode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setNeloSendMode > error occur : " + e.getMessage());
        }
    }

    /**
     * Logging methods without an instance argument write through "NELO_Default". The forms with
     * location call the WithSubject variant and pass location to it.
     */
    public static void debug(String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logDebug(tag, message);
    }

    public static void debug(String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logDebugWithSubject(tag, message, location);
    }

    public static void debug(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logDebugWithThrowable(throwable, tag, message);
    }

    public static void debug(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logDebugWithThrowableSubject(throwable, tag, message, location);
    }

    /**
     * Per-instance forms behave the same way but address instance, and they return silently after
     * an error log when it is not registered.
     */
    public static void debugFor(String instance, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logDebug(tag, message);
    }

    public static void debugFor(String instance, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logDebugWithSubject(tag, message, location);
    }

    public static void debugFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logDebugWithThrowable(throwable, tag, message);
    }

    public static void debugFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logDebugWithThrowableSubject(throwable, tag, message, location);
    }

    public static void error(String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logError(tag, message);
    }

    public static void error(String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logErrorWithSubject(tag, message, location);
    }

    public static void error(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logErrorWithThrowable(throwable, tag, message);
    }

    public static void error(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logErrorWithThrowableSubject(throwable, tag, message, location);
    }

    public static void errorFor(String instance, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logError(tag, message);
    }

    public static void errorFor(String instance, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logErrorWithSubject(tag, message, location);
    }

    public static void errorFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logErrorWithThrowable(throwable, tag, message);
    }

    public static void errorFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logErrorWithThrowableSubject(throwable, tag, message, location);
    }

    /**
     * fatal with only a tag and a message uses logFatalMessage; with a Throwable it uses logFatal,
     * the same call that crash makes.
     */
    public static void fatal(String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatalMessage(tag, message);
    }

    public static void fatal(String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatalMessageWithSubject(tag, message, location);
    }

    public static void fatal(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatal(throwable, tag, message);
    }

    public static void fatal(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatalWithSubject(throwable, tag, message, location);
    }

    public static void fatalFor(String instance, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatalMessage(tag, message);
    }

    public static void fatalFor(String instance, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatalMessageWithSubject(tag, message, location);
    }

    public static void fatalFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatal(throwable, tag, message);
    }

    public static void fatalFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatalWithSubject(throwable, tag, message, location);
    }

    public static void info(String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logInfo(tag, message);
    }

    public static void info(String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logInfoWithSubject(tag, message, location);
    }

    public static void info(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logInfoWithThrowable(throwable, tag, message);
    }

    public static void info(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logInfoWithThrowableSubject(throwable, tag, message, location);
    }

    public static void infoFor(String instance, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logInfo(tag, message);
    }

    public static void infoFor(String instance, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logInfoWithSubject(tag, message, location);
    }

    public static void infoFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logInfoWithThrowable(throwable, tag, message);
    }

    public static void infoFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logInfoWithThrowableSubject(throwable, tag, message, location);
    }

    public static void warn(String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logWarn(tag, message);
    }

    public static void warn(String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logWarnWithSubject(tag, message, location);
    }

    public static void warn(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logWarnWithThrowable(throwable, tag, message);
    }

    public static void warn(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logWarnWithThrowableSubject(throwable, tag, message, location);
    }

    public static void warnFor(String instance, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logWarn(tag, message);
    }

    public static void warnFor(String instance, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logWarnWithSubject(tag, message, location);
    }

    public static void warnFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logWarnWithThrowable(throwable, tag, message);
    }

    public static void warnFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logWarnWithThrowableSubject(throwable, tag, message, location);
    }

    /**
     * Makes the same logger calls as fatal(Throwable, ...), so crash and fatal are interchangeable
     * when a Throwable is given.
     */
    public static void crash(Throwable throwable, String tag, String message) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatal(throwable, tag, message);
    }

    public static void crash(Throwable throwable, String tag, String message, String location) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.logFatalWithSubject(throwable, tag, message, location);
    }

    public static void crashFor(String instance, Throwable throwable, String tag, String message) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatal(throwable, tag, message);
    }

    public static void crashFor(String instance, Throwable throwable, String tag, String message, String location) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.logFatalWithSubject(throwable, tag, message, location);
    }

    /**
     * Reads crashHandler once into a local so that the null check and the call use the same
     * handler. Before init, or after stopCrashHandler, the filter is dropped with an error log.
     */
    public static void setReportFilter(NeloReportFilter filter) {
        CrashHandler handler = crashHandler;
        if (handler == null) {
            Log.e(LOG_TAG, "[NeloLog] crashHandler is null. It need to NeloLog.init().");
            return;
        }
        handler.setReportFilter(filter);
    }

    /**
     * Reports the BrokenInfo as a fatal entry through the default logger's sendFatalBrokenInfo.
     */
    public static void sendBrokenInfo(BrokenInfo brokenInfo, String category, String tag, String stackTag, String subject) {
        if (!isInitialized()) {
            return;
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        nelo2Logger.sendFatalBrokenInfo(brokenInfo, category, tag, stackTag, subject);
    }

    public static void sendBrokenInfoFor(String instance, BrokenInfo deployInfo, String category, String tag, String stackTag, String subject) {
        if (!isInitializedFor(instance)) {
            return;
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        nelo2Logger.sendFatalBrokenInfo(deployInfo, category, tag, stackTag, subject);
    }

    /**
     * Returns the project name given at init, or an empty string when the name is unregistered.
     */
    public static String getAppNameFor(String instance) {
        if (!isInitializedFor(instance)) {
            return "";
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        return nelo2Logger.getProjectName();
    }

    public static String getAppName() {
        return getAppNameFor("NELO_Default");
    }

    /**
     * Stops the handler, stores the new mode and starts it again for "NELO_Default" with the
     * static application. If stopping fails, startCrashHandler returns early and only the stored
     * mode changes.
     */
    public final void restartCrashHandler(CrashReportMode crashReportMode) {
        stopCrashHandler();
        this.crashReportMode = crashReportMode;
        startCrashHandler(this.application, crashReportMode, "NELO_Default");
    }

    public static Nelo2LogLevel getLogLevelFilter() {
        return getLogLevelFilterFor("NELO_Default");
    }

    public static void setLogLevelFilter(Nelo2LogLevel logLevel) {
        setLogLevelFilterFor("NELO_Default", logLevel);
    }

    public static void setLogLevelFilterFor(String instance, Nelo2LogLevel logLevel) {
        try {
            NeloClient.getInstance().setLogLevelOf(instance, logLevel);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setLogLevelFilter > error occur : " + e.getMessage());
        }
    }

    /**
     * Reads the session mode; initNeloInstance takes its default for the same value from the
     * configuration's getSendInitLog.
     */
    public static NeloSessionMode getSendInitLogFor(String instance) {
        try {
            return NeloClient.getInstance().getSessionModeOf(instance, NeloConstants.DEFAULT_SESSION_MODE);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getSendInitLog > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SESSION_MODE;
        }
    }

    public static NeloSessionMode getSendInitLogFor(String instance, NeloSessionMode defaultValue) {
        try {
            return NeloClient.getInstance().getSessionModeOf(instance, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getSendInitLog > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_SESSION_MODE;
        }
    }

    public static NeloSessionMode getSessionMode() {
        return getSendInitLogFor("NELO_Default");
    }

    public static void setSessionMode(NeloSessionMode sessionMode) {
        setSessionModeFor("NELO_Default", sessionMode);
    }

    public static void setSessionModeFor(String instance, NeloSessionMode sessionMode) {
        try {
            NeloClient.getInstance().setSessionModeOf(instance, sessionMode);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setSendInitLog > error occur : " + e.getMessage());
        }
    }

    public static Nelo2LogLevel getLogLevelFilterFor(String instance) {
        try {
            return NeloClient.getInstance().getLogLevelOf(instance, NeloConstants.DEFAULT_LOG_LEVEL);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getLogLevelFilter > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }
    }

    public static Nelo2LogLevel getLogLevelFilterFor(String instance, Nelo2LogLevel defaultValue) {
        try {
            return NeloClient.getInstance().getLogLevelOf(instance, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getLogLevelFilter > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOG_LEVEL;
        }
    }

    public static void setNeloEnabled(boolean isNeloEnabled) {
        setNeloEnabledFor("NELO_Default", isNeloEnabled);
    }

    public static void setNeloEnabledFor(String instance, boolean isNeloEnabled) {
        try {
            NeloClient.getInstance().setNeloEnabledOf(instance, isNeloEnabled);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setNeloEnable > error occur : " + e.getMessage());
        }
    }

    public static void setDebug(boolean isDebugEnabled) {
        setDebugFor("NELO_Default", isDebugEnabled);
    }

    public static void setDebugFor(String instance, boolean isDebugEnabled) {
        try {
            NeloClient.getInstance().setDebugOf(instance, isDebugEnabled);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setDebug > error occur : " + e.getMessage());
        }
    }

    public static boolean isNeloEnabled() {
        return isNeloEnabledFor("NELO_Default");
    }

    public static boolean isNeloEnabledFor(String instance) {
        try {
            return NeloClient.getInstance().isNeloEnabledOf(instance, NeloConstants.DEFAULT_NELO_ENABLED);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getNeloEnable > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_NELO_ENABLED;
        }
    }

    public static boolean isNeloEnabledFor(String instance, boolean defaultValue) {
        try {
            return NeloClient.getInstance().isNeloEnabledOf(instance, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getNeloEnable > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_NELO_ENABLED;
        }
    }

    public static boolean isDebug() {
        return isDebugFor("NELO_Default");
    }

    public static boolean isDebugFor(String instance) {
        try {
            return NeloClient.getInstance().isDebugOf(instance, NeloConstants.DEFAULT_DEBUG);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getDebug > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_DEBUG;
        }
    }

    public static boolean isDebugFor(String instance, boolean defaultValue) {
        try {
            return NeloClient.getInstance().isDebugOf(instance, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getDebug > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_DEBUG;
        }
    }

    /**
     * True as soon as a logger is registered for the name, even if it is not ready; hasInstance
     * and isReadyToSend also check readiness.
     */
    public static boolean isInitialized() {
        return isInitializedFor("NELO_Default");
    }

    /**
     * Turns getInstanceFor's exception into false with an error log, so every guarded call in this
     * class writes an error to logcat when it is used before init.
     */
    public static boolean isInitializedFor(String instance) {
        try {
               if (getInstanceFor(instance) != null) {
                return true;
            } else {
                Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. ");
                return false;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
            return false;
        }
    }

    /**
     * Never returns null: an absent name, or an exception from the registry lookup, ends in a
     * RuntimeException.
     */
    public static NeloLogger getInstanceFor(String instance) {
        try {
            NeloLogger nelo2Logger = getInstances().get(instance);
            if (nelo2Logger != null) {
                return nelo2Logger;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2 > getInstance] Nelo need initialized ", e);
        }
        throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
    }

    /**
     * Null-returning lookup used by the settings methods, which must also work before init.
     */
    public static NeloLogger findInstance(String instance) {
        NeloLogger nelo2Logger = getInstances().get(instance);
        return nelo2Logger;

    }

    public static NeloLogger getDefaultInstance() {
        return getInstanceFor("NELO_Default");
    }

    public static boolean isLogcatMainEnabled() {
        return isLogcatMainEnabledFor("NELO_Default");
    }

    public static boolean isLogcatMainEnabledFor(String instance) {
        try {
            return NeloClient.getInstance().isLogcatMainOf(instance, NeloConstants.DEFAULT_LOGCAT_ENABLED);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    public static boolean isLogcatMainEnabledFor(String instance, boolean defaultValue) {
        try {
            return NeloClient.getInstance().isLogcatMainOf(instance, defaultValue);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    public static boolean isLogcatRadioEnabled() {
        return isLogcatRadioEnabledFor("NELO_Default");
    }

    public static boolean isLogcatRadioEnabledFor(String instance) {
        try {
            return NeloClient.getInstance().isLogcatRadioOf(instance, NeloConstants.DEFAULT_LOGCAT_ENABLED);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    public static boolean isLogcatRadioEnabledFor(String instance, boolean defaultValue) {
        try {
            return NeloClient.getInstance().isLogcatRadioOf(instance, defaultValue);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    public static boolean isLogcatEventsEnabled() {
        return isLogcatEventsEnabledFor("NELO_Default");
    }

    public static boolean isLogcatEventsEnabledFor(String instance) {
        try {
            return NeloClient.getInstance().isLogcatEventsOf(instance, NeloConstants.DEFAULT_LOGCAT_ENABLED);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    public static boolean isLogcatEventsEnabledFor(String instance, boolean defaultValue) {
        try {
            return NeloClient.getInstance().isLogcatEventsOf(instance, defaultValue);
        } catch(Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
            return NeloConstants.DEFAULT_LOGCAT_ENABLED;
        }
    }

    /**
     * && short-circuits, so getDefaultInstance is not reached for an unregistered name.
     */
    public static boolean isReadyToSend() {
        return isInitialized() && getDefaultInstance().isReady();
    }

    /**
     * Unlike isInitializedFor, this requires the logger to be ready and logs nothing.
     */
    public static boolean hasInstance(String instance) {
        boolean isReady = false;
        NeloLogger nelo2Logger = getInstances().get(instance);
        if (nelo2Logger != null && nelo2Logger.isReady()) {
            isReady = true;
        }
        return isReady;
    }

    public static String getAppVersion() {
        return getAppVersionFor("NELO_Default");
    }

    /**
     * Reports "1.0" for an unregistered name instead of an empty string.
     */
    public static String getAppVersionFor(String instance) {
        if (!isInitializedFor(instance)) {
            return "1.0";
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        return nelo2Logger.getProjectVersion();
    }

    /**
     * Returns an empty string when "NELO_Default" is not registered.
     */
    public static String getSessionId() {
        if (!isInitialized()) {
            return "";
        }

        NeloLogger nelo2Logger = getDefaultInstance();
        return nelo2Logger.getSessionId();
    }

    public static String getSessionIdFor(String instance) {
        if (!isInitializedFor(instance)) {
            return "";
        }

        NeloLogger nelo2Logger = getInstanceFor(instance);
        return nelo2Logger.getSessionId();
    }

    /**
     * Returns the mapped value unless the key is absent or mapped to null, in which case
     * defaultValue is returned. A lookup exception also yields the default, with an error log.
     * Example: with {"A": true}, key "A" gives true, and key "B" with default false gives false.
     */
    public final <T> T getValueOrDefault(Map<String, T> map, String projectName, T defaultValue) {
        T value = null;
        try {
            value = map.get(projectName);
            if (value == null) {
                value = defaultValue;
            }
        } catch (Exception e) {
            value = defaultValue;
            Log.e(LOG_TAG, "[checkInitValue] error occur : " + e.getMessage() + " / default : " + defaultValue);
        }

        return value;
    }

    /**
     * Write-through pattern shared by the setters below. The live logger is updated when it is
     * registered, and then the override is always recorded so that a later init of the same name
     * applies it again. If the live update throws, the override is not recorded.
     */
    public final void setNeloEnabledOf(String instance, boolean isNeloEnabled) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setNelo2Enabled(isNeloEnabled);
        }

        this.neloEnabled.put(instance, Boolean.valueOf(isNeloEnabled));
    }

    /**
     * Pattern shared by the getters below: a registered logger's own value wins even over a stored
     * override, then the override, then the caller's default. Example: setNeloEnabled(false)
     * before init makes this return false; after init it reports whatever the logger holds.
     */
    public final boolean isNeloEnabledOf(String instance, boolean isNeloEnable) {
        boolean isEnabled = isNeloEnable;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            isEnabled = nelo2Logger.isNelo2Enabled();
        } else if (this.neloEnabled.get(instance) != null) {
            isEnabled = this.neloEnabled.get(instance).booleanValue();
        }

        return isEnabled;
    }

    public final void setDebugOf(String instance, boolean isDebugEnabled) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setDebug(isDebugEnabled);
        }

        this.debugEnabled.put(instance, Boolean.valueOf(isDebugEnabled));
    }

    public final boolean isDebugOf(String projectName, boolean isDebugEnabled) {
        boolean isEnabled = isDebugEnabled;
        NeloLogger nelo2Logger = findInstance(projectName);
        if (nelo2Logger != null) {
            isEnabled = nelo2Logger.isDebugEnabled();
        } else if (this.debugEnabled.get(projectName) != null) {
            isEnabled = this.debugEnabled.get(projectName).booleanValue();
        }
        return isEnabled;
    }

    /**
     * The three logcat setters also push the flag into the logger's transport when one exists, so
     * the logger and the transport stay in step.
     */
    public final void setLogcatMainOf(String instance, boolean enable) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setLogcatMainEnabled(enable);
            NeloTransport neloTransport = nelo2Logger.getTransport();
            if (neloTransport != null) {
                neloTransport.setEnableLogcatMain(enable);
            }
        }

        logcatMainEnabled.put(instance, enable);
    }

    /**
     * Returns a boxed Boolean, which the static callers unbox into boolean.
     */
    public final Boolean isLogcatMainOf(String instance, boolean enable) {
        Boolean isEnabled = enable;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            isEnabled = nelo2Logger.getLogcatMain();
        } else if (this.logcatMainEnabled.get(instance) != null) {
            isEnabled = this.logcatMainEnabled.get(instance);
        }

        return isEnabled;
    }

    public final void setLogcatRadioOf(String instance, boolean enable) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setLogcatRadioEnabled(enable);
            NeloTransport neloTransport = nelo2Logger.getTransport();
            if (neloTransport != null) {
                neloTransport.setEnableLogcatRadio(enable);
            }
        }

        logcatRadioEnabled.put(instance, Boolean.valueOf(enable));
    }

    public final Boolean isLogcatRadioOf(String instance, boolean enable) {
        Boolean isEnabled = enable;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            isEnabled = nelo2Logger.getLogcatRadio();
        } else if (this.logcatRadioEnabled.get(instance) != null) {
            isEnabled = this.logcatRadioEnabled.get(instance);
        }

        return isEnabled;
    }

    public final void setLogcatEventsOf(String instance, boolean enable) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setLogcatEventsEnabled(enable);
            NeloTransport neloTransport = nelo2Logger.getTransport();
            if (neloTransport != null) {
                neloTransport.setEnableLogcatEvents(enable);
            }
        }

        logcatEventsEnabled.put(instance, Boolean.valueOf(enable));
    }

    public final Boolean isLogcatEventsOf(String instance, boolean enable) {
        Boolean isEnabled = enable;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            isEnabled = nelo2Logger.getLogcatEvents();
        } else if (this.logcatEventsEnabled.get(instance) != null) {
            isEnabled = this.logcatEventsEnabled.get(instance);
        }

        return isEnabled;
    }

    public final void setSendModeOf(String instance, NeloSendMode sendMode) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setNeloSendMode(sendMode);
        }

        sendModes.put(instance, sendMode);
    }

    public final NeloSendMode getSendModeOf(String instance, NeloSendMode defaultValue) {
        NeloSendMode neloSendMode = defaultValue;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            neloSendMode = nelo2Logger.getNeloSendMode();
        } else if (this.sendModes.get(instance) != null) {
            neloSendMode = this.sendModes.get(instance);
        }
        return neloSendMode;
    }

    public final void setSessionModeOf(String instance, NeloSessionMode sessionMode) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setSessionMode(sessionMode);
        }

        sessionModes.put(instance, sessionMode);
    }

    public final NeloSessionMode getSessionModeOf(String instance, NeloSessionMode defaultValue) {
        NeloSessionMode sessionMode = defaultValue;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            sessionMode = nelo2Logger.getSessionMode();
        } else if (this.sessionModes.get(instance) != null) {
            sessionMode = this.sessionModes.get(instance);
        }
        return sessionMode;
    }

    public final void setLogLevelOf(String instance, Nelo2LogLevel logLevel) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setLogLevel(logLevel);
        }

        logLevelFilters.put(instance, logLevel);
    }

    public final Nelo2LogLevel getLogLevelOf(String instance, Nelo2LogLevel defaultValue) {
        Nelo2LogLevel logLevel = defaultValue;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            logLevel = nelo2Logger.getLogLevel();
        } else if (this.logLevelFilters.get(instance) != null) {
            logLevel = this.logLevelFilters.get(instance);
        }
        return logLevel;
    }

    /**
     * This instance method is the setter and getMaxFileSizeOf is the getter, mirroring the static
     * setMaxFileSizeOf and getMaxFileSizeFor.
     */
    public final void setMaxFileSizeFor(String instance, int maxSize) {
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            nelo2Logger.setQueueMaxSize(maxSize);
        }

        maxFileSizes.put(instance, maxSize);
    }

    /**
     * Starts from 1048576, so an unknown name with no override reports the same limit that init
     * would apply.
     */
    public final int getMaxFileSizeOf(String instance) {
        int result = 1048576;
        NeloLogger nelo2Logger = findInstance(instance);
        if (nelo2Logger != null) {
            result = nelo2Logger.getQueueMaxSize();
        } else if (this.maxFileSizes.get(instance) != null) {
            result = this.maxFileSizes.get(instance);
        }
        return result;
    }
    /**
     * Clears the main, radio and events logcat buffers. Each command is waited for and its process
     * released, so true means the three commands ran, not that they succeeded.
     */
    public class LogcatClearTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs the three clears in order on the task's worker thread. The first command that
         * throws skips the rest and yields false; an interrupted wait also lands in the generic
         * catch.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            try {
                runAndRelease("logcat -b main -c");
                runAndRelease("logcat -b radio -c");
                runAndRelease("logcat -b events -c");
            } catch (IOException ex) {
                Log.e(LOG_TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed IOException> " + ex.getMessage());
                return false;
            } catch (Exception e) {
                Log.e(LOG_TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                return false;
            }

            return true;
        }

        /**
         * Waits for the command to exit, then closes all three process streams and destroys the
         * process in finally, so the process is released even if the wait is interrupted. The exit
         * code is not checked.
         */
        private void runAndRelease(String command) throws IOException, InterruptedException {
            Process process = Runtime.getRuntime().exec(command);
            try {
                process.waitFor();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.destroy();
            }
        }

        /**
         * Adds nothing to the superclass behaviour; the result reaches callers through get().
         */
        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }
    /**
     * Starts the task and blocks the calling thread on get() until it completes. An interrupt or
     * an exception inside the task returns false instead of propagating.
     */
    public final Boolean clearLogcatBuffers() {
        try {
            return new LogcatClearTask().execute().get();
        } catch (InterruptedException ex) {
            return false;
        } catch (ExecutionException ex) {
            return false;
        }
    }
}
