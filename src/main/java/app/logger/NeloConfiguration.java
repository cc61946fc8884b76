/*
 * Resolves every logger setting in three tiers: a value set on this object wins, otherwise the
 * NeloConfigProvider passed at construction supplies it, and when that provider is null a default
 * from NeloConstants is used. Overrides live in public fields where null means unset; for resource
 * ids, unset means a value not above DEFAULT_RES_ID, which is 0. Each getter re-checks on every
 * call, so a later setter call takes effect on the next read. The protocol factory takes a
 * different path: it comes only from the provider's class, is instantiated by reflection on first
 * request and is then cached in protocolFactory.
 */
package app.logger;

import android.util.Log;

import com.navercorp.nelo2.android.CrashReportMode;
import com.navercorp.nelo2.android.Nelo2LogLevel;
import com.navercorp.nelo2.android.NeloSendMode;
import com.navercorp.nelo2.android.NeloSessionMode;

import java.lang.annotation.Annotation;

import config.NeloConfigProvider;

import static app.logger.NeloConstants.BOOLEAN_FALSE;
import static app.logger.NeloConstants.DEFAULT_COLLECTOR_URL;
import static app.logger.NeloConstants.DEFAULT_DIALOG_ICON;
import static app.logger.NeloConstants.DEFAULT_FALSE;
import static app.logger.NeloConstants.DEFAULT_LOG_LEVEL;
import static app.logger.NeloConstants.DEFAULT_LOG_SOURCE;
import static app.logger.NeloConstants.DEFAULT_LOG_TYPE;
import static app.logger.NeloConstants.DEFAULT_PROJECT_NAME;
import static app.logger.NeloConstants.DEFAULT_PROJECT_VERSION;
import static app.logger.NeloConstants.DEFAULT_REPORT_MODE;
import static app.logger.NeloConstants.DEFAULT_RES_ID;
import static app.logger.NeloConstants.DEFAULT_SEND_MODE;
import static app.logger.NeloConstants.DEFAULT_SESSION_MODE;

public class NeloConfiguration
{
    /**
     * May be null; every getter then goes straight to the NeloConstants default, and
     * getProtocolFactory throws.
     */
    public NeloConfigProvider config;

    /**
     * Resource ids count as set only when greater than DEFAULT_RES_ID (0), so leaving them at 0 or
     * storing a negative id defers to the provider.
     */
    public int resDialogIcon = 0;
    public int resDialogTitle = 0;
    public int resDialogText = 0;

    public String collectorUrl = null;
    public String projectName = null;
    public String projectVersion = null;

    public String logType = null;
    public String logSource = null;

    public CrashReportMode mode = null;
    public NeloSendMode sendMode = null;
    /**
     * Boxed so null can mean unset; the primitive-taking setters can set a value but cannot clear
     * one.
     */
    public Boolean enableSendLogCatMain = null;
    public Boolean enableSendLogCatRadio = null;
    public Boolean enableSendLogCatEvents = null;
    public Boolean debug = null;
    public NeloSessionMode sendInitLog = null;
    public Nelo2LogLevel logLevel = null;

    /**
     * Holds an explicitly assigned factory or the one getProtocolFactory created; once non-null it
     * is returned without consulting the provider.
     */
    public NeloProtocolFactory protocolFactory;

    public NeloConfiguration(NeloConfigProvider neloAnnotation)
    {
        this.config = neloAnnotation;
    }

    public int getResDialogIcon() {

        // Example: resDialogIcon 0 with a provider returns provider.resDialogIcon(); with no
        // provider it returns the platform alert drawable, unlike the title and text getters,
        // which fall back to 0.
        if(resDialogIcon > DEFAULT_RES_ID) return resDialogIcon;

        if(config != null) {
            return config.resDialogIcon();
        } else {
            return DEFAULT_DIALOG_ICON;
        }
    }
    public int getResDialogTitle() {

        if(resDialogTitle > DEFAULT_RES_ID) return resDialogTitle;

        if(config != null) {
            return config.resDialogTitle();
        } else {
            return DEFAULT_RES_ID;
        }
    }
    public int getResDialogText() {

        if(resDialogText > DEFAULT_RES_ID) return resDialogText;

        if(config != null) {
            return config.resDialogText();
        } else {
            return DEFAULT_RES_ID;
        }
    }

    /**
     * Every non-resource getter below follows the same order: non-null field, then provider, then
     * constant; an empty string set here still wins because only null is tested.
     */
    public String getCollectorUrl()
    {
        if(collectorUrl != null) return collectorUrl;
        if(config != null)
            return config.collectorUrl();
        else return DEFAULT_COLLECTOR_URL;
    }

    public String getProjectName()
    {
        if(projectName != null) return projectName;
        if(config != null)
            return config.projectName();
        else return DEFAULT_PROJECT_NAME;
    }

    public String getProjectVersion()
    {
        if(projectVersion != null)
            return projectVersion;
        if(config != null)
            return config.projectVersion();
        else
            return DEFAULT_PROJECT_VERSION;
    }

    public String getLogType()
    {
        if(logType != null)
            return logType;
        if(config != null)
            return config.logType();
        else
            return DEFAULT_LOG_TYPE;
    }

    public String getLogSource()
    {
        if(logSource != null)
            return logSource;
        if(config != null)
            return config.logSource();
        else
            return DEFAULT_LOG_SOURCE;

    }

    public CrashReportMode getMode()
    {
        if(mode != null)
            return mode;
        if(config != null)
            return config.mode();
        else
            return DEFAULT_REPORT_MODE;
    }

    public NeloSendMode getSendMode()
    {
        if(sendMode != null)
            return sendMode;
        if(config != null)
            return config.sendMode();
        else
            return DEFAULT_SEND_MODE;
    }

    /**
     * The boxed field is unboxed only after its null check, so an unset field cannot cause a null
     * unboxing here.
     */
    public boolean isEnableSendLogCatMain()
    {
        if(enableSendLogCatMain != null)
            return enableSendLogCatMain;
        if(config != null)
            return config.enableSendLogCatMain();
        else
            return DEFAULT_FALSE;
    }

    public boolean isEnableSendLogCatRadio()
    {
        if(enableSendLogCatRadio != null)
            return enableSendLogCatRadio;
        if(config != null)
            return config.enableSendLogCatRadio();
        else
            return DEFAULT_FALSE;
    }

    public boolean isEnableSendLogCatEvents()
    {
        if(enableSendLogCatEvents != null)
            return enableSendLogCatEvents;
        if(config != null)
            return config.enableSendLogCatEvents();
        else
            return DEFAULT_FALSE;
    }

    public boolean isDebug()
    {
        if(debug != null)
            return debug;
        // With no provider this yields BOOLEAN_FALSE, the same Boolean.FALSE that DEFAULT_FALSE
        // aliases, so debug behaves like the logcat flags.
        if(config != null)
            return config.debug();
        else
            return BOOLEAN_FALSE;
    }

    public NeloSessionMode getSendInitLog()
    {
        if(sendInitLog != null)
            return sendInitLog;
        if(config != null)
            return config.sendInitLog();
        else
            return DEFAULT_SESSION_MODE;
    }

    public Nelo2LogLevel getLogLevel()
    {
        if(logLevel != null)
            return logLevel;
        if(config != null)
            return config.logLevel();
        else
            return DEFAULT_LOG_LEVEL;
    }

    /**
     * Lazily builds and caches the factory; no provider, or a provider naming no class, raises
     * RuntimeException, and a class without an accessible no-argument constructor fails in
     * newInstance.
     */
    public NeloProtocolFactory getProtocolFactory() {

        if(protocolFactory != null)
            return protocolFactory;

        Class<? extends NeloProtocolFactory> pfc = getProtocolFactoryClass();

        if(pfc == null) {
            throw new RuntimeException("Required a ProtocolFactoryClass value in NeloConf annotation.");
        }

        try {
            // Assigning the field before returning makes later calls reuse this single instance
            // instead of reflecting again.
            protocolFactory = pfc.newInstance();
        } catch (final InstantiationException | IllegalAccessException e) {
            // Reflection failures are logged to logcat and rethrown unchecked with only the
            // message, so the original exception is not attached as cause.
            Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage() );
            throw new RuntimeException("[Init]" + e.getMessage());
        }

        return protocolFactory;
    }

    /**
     * Has no override field, so assigning protocolFactory directly is the only way to bypass the
     * provider's class.
     */
    public final Class<? extends NeloProtocolFactory> getProtocolFactoryClass() {

        if(config != null) {
            return config.protocolFactoryClass();
        } else {
            return null;
        }
    }

    public Class<? extends Annotation> getAnnotationClass(){
        return null;
    }

    /**
     * Setters only store overrides; the getters resolve on each call, so a value set after
     * construction is seen by the next read.
     */
    public void setResDialogIcon(int resId) {
        this.resDialogIcon = resId;
    }

    public void setCollectorUrl(String collectorUrl)
    {
        this.collectorUrl = collectorUrl;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion)
    {
        this.projectVersion = projectVersion;
    }

    public void setLogType(String logType)
    {
        this.logType = logType;
    }

    public void setLogSource(String logSource)
    {
        this.logSource = logSource;
    }

    public void setMode(CrashReportMode mode)
    {
        this.mode = mode;
    }

    public void setEnableSendLogCatMain(boolean enableSendLogCatMain)
    {
        this.enableSendLogCatMain = enableSendLogCatMain;
    }

    public void setEnableSendLogCatRadio(boolean enableSendLogCatRadio)
    {
        this.enableSendLogCatRadio = enableSendLogCatRadio;
    }

    public void setEnableSendLogCatEvents(boolean enableSendLogCatEvents)
    {
        this.enableSendLogCatEvents = enableSendLogCatEvents;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    /**
     * Passing 0 here restores provider or default resolution, since getResDialogTitle ignores ids
     * not above 0.
     */
    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setSendInitLog(NeloSessionMode sendInitLog)
    {
        this.sendInitLog = sendInitLog;
    }

    public void setLogLevel(Nelo2LogLevel logLevel)
    {
        this.logLevel = logLevel;
    }

    /**
     * Prints the raw override fields, not resolved values, so null entries mean unset; the
     * provider appears under the label neloConf.
     */
    @Override
    public String toString() {
        return "Nelo2Configuration{" +
                "resDialogIcon=" + resDialogIcon +
                ", resDialogTitle=" + resDialogTitle +
                ", resDialogText=" + resDialogText +
                ", neloConf=" + config +
                ", collectorUrl='" + collectorUrl + '\'' +
                ", projectName='" + projectName + '\'' +
                ", projectVersion='" + projectVersion + '\'' +
                ", logType='" + logType + '\'' +
                ", logSource='" + logSource + '\'' +
                ", mode=" + mode +
                ", sendMode=" + sendMode +
                ", enableSendLogCatMain=" + enableSendLogCatMain +
                ", enableSendLogCatRadio=" + enableSendLogCatRadio +
                ", enableSendLogCatEvents=" + enableSendLogCatEvents +
                ", debug=" + debug +
                ", sendInitLog=" + sendInitLog +
                ", logLevel=" + logLevel +
                '}';
    }
}
